package com.cisco.secinspv2tov4migration;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Holds settings as name=value pairs joined by ';'. Every key passed to get, put, set and check
 * gets the OS suffix appended. The LinkedHashMap keeps insertion order, so export lists pairs in
 * the order they were parsed or put.
 */
public class Data
{
    public static final String WIN_OS_SUFFIX = "";
    public static final String MAC_OS_SUFFIX = ".mac";
    public static final String LINUX_OS_SUFFIX = ".linux";
    /**
     * Indexed by idx in the static helpers and getProductCount; idx must be 0 to 4 or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private static final String[] PREFIX =
        {"av_", "pf_", "as_", "am_", "pfw_"};

    public static final String COUNT = "count";
    public static final String ENFORCE = "enforce";
    public static final String VENDOR = "vendor";
    public static final String PRODUCT = "product";

    private Map attributes;
    private String osSuffix = null;

    private Data()
    {
    }

    public Data( String os )
    {
        osSuffix = os;
        attributes = new LinkedHashMap();
    }

    public Data( String text, String os )
    {
        osSuffix = os;
        attributes = new LinkedHashMap();
        parse( text );
    }

    public String get( String key )
    {
        // For example "av_count" with ".mac" looks up "av_count.mac". The Windows suffix is empty,
        // so there the key is used as given.
        String fullKey = key + osSuffix;
        return (String)attributes.get( fullKey );
    }

    public void put( String key, String value )
    {
        String fullKey = key + osSuffix;
        attributes.put( fullKey, value );
    }

    public void set( String key, boolean value )
    {
        String fullKey = key + osSuffix;
        attributes.put( fullKey, ( value ? "1" : "0" ) );
    }

    /**
     * Returns true if, and only if, the parameter is "1".
     */
    public boolean check( String key )
    {
        String fullKey = key + osSuffix;
        String value = ( String ) attributes.get( fullKey );

        return ( value != null && value.equals( "1" ) );
    }

    public String export()
    {
        String s = "";

        Iterator it = attributes.entrySet().iterator();
        for ( int i = 0; i < attributes.size(); i++ )
        {
            Map.Entry pairs = ( Map.Entry )it.next();
            String name = ( String )pairs.getKey();
            String value = ( String )pairs.getValue();

            // Separator only between pairs: entries a=1 and b=2 export as "a=1;b=2". An empty map
            // gives "".
            if ( !"".equals( s ) )
                s += ";";

            s += name + "=" + value;
        }
        return s;
    }

    /**
     * Names are stored exactly as they appear in the text, with no suffix added, because exported
     * text already carries the suffixes. Pairs are merged into the existing map and a repeated
     * name keeps the last value. Tokens without '=' are skipped, and "a=" stores an empty value.
     */
    public void parse( String text )
    {
        if ( text == null || text.length() == 0 )
            return;

        StringTokenizer st = new StringTokenizer( text, ";" );
        while ( st.hasMoreTokens() )
        {
            String token = st.nextToken();
            int i = token.indexOf( '=' );
            if ( i == -1 || i == token.length() )
                continue;

            String name = token.substring( 0, i );
            String value = token.substring( i + 1 );
            attributes.put( name, value );
        }
    }

    public String toString()
    {
        return export();
    }

    /**
     * Accepts an integer as the index into the Prefix string array
     * and returns the content of the "count" key.
     */
    public int getProductCount( int idx )
    {
        int countInt;
        String count = get( PREFIX[ idx ] + COUNT );

        // No count
        if ( count == null )
        {
            // No old style enforce key, either, then no product
            if ( !check( PREFIX[ idx ] + ENFORCE ) )
            {
                countInt = 0;
            }
            // Use the data in old style enforce key if it exists
            else
            {
                countInt = 1;
            }
        }
        // If an empty count string, no product
        else
        {
            // An empty or non-numeric count gives 0. A negative number is returned unchanged.
            try
            {
                countInt = Integer.parseInt( count );
            } catch ( NumberFormatException e )
            {
                countInt = 0;
            }
        }

        return countInt;
    }

    /**
     * Takes no OS suffix. For example (0, "vendor", 0) gives "av_vendor" and (0, "vendor", 2)
     * gives "av_vendor.2".
     */
    public static String makeAttributeName( int idx, String suffix, int count )
    {
        if ( count == 0 )
            return PREFIX[ idx ] + suffix;

        return PREFIX[ idx ] + suffix + '.' + count;
    }

    /**
     * Accepts an integer as the index into the Prefix string array
     * and returns the "key" string of the key value pair. 
     */
    public static String makeEnforceAttributeName( int idx )
    {
        return PREFIX[ idx ] + ENFORCE;
    }

    public static String makeCountAttributeName( int idx )
    {
        return PREFIX[ idx ] + COUNT;
    }

    /**
     * Convert String to integer
     * @param val String to be converted
     * @return converted integer
     */
    public static int ConvertToInt( String val )
    {
        // Null also gives 0, because Integer.parseInt throws NumberFormatException for null.
        int retVal = 0;
        try
        {
            retVal = Integer.parseInt( val );
        } catch ( NumberFormatException nfe )
        {
            retVal = 0;
        }
        return retVal;
    }
}
