/*
 * Global static state shared by every class: the input and DAP URLs, a shared Apply button and a
 * logging switch. The fields are public as well as having accessors, so a direct write and a
 * setter change the same value.
 */
package com.cisco.secinspv2tov4migration;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;

/**
 * Static holder for the environment settings
 */
public class Env
{
    public static URL _inputURL;
    public static JButton _apply;
    public static URL _dapURL;
    
    //Private constructor to prevent instantiation
    private Env ()
    {
    }

    public static URL getInputURL()
    {
        return _inputURL;
    }

    public static void setInputURL( URL inputURL )
    {
        _inputURL = inputURL;
    }

    public static URL getDAPURL()
    {
        return _dapURL;
    }

    public static void setDAPURL( URL dapURL )
    {
        _dapURL = dapURL;
    }
    
    /**
     * File.toURL resolves a relative path against the working directory and throws
     * MalformedURLException if no URL can be built.
     */
    public static void setInputURL ( String dataPath ) throws MalformedURLException
    {
        _inputURL = ( new File(dataPath) ).toURL();
    }

    public static boolean _bEnableLog = true;
    /**
     * Returns the previous setting so a caller can restore it afterwards.
     */
    public static boolean EnableLog( boolean bEnableLog )
    {
        boolean bReturnVal = _bEnableLog;
		_bEnableLog = bEnableLog;
        return bReturnVal;
    }
    /**
     * Logging is on by default, and messages go to standard output.
     */
    public static void debuglog( String sMessage )
    {
        if (_bEnableLog)
        {
            System.out.println(sMessage);
        }
    }
}
