package com.cisco.secinspv2tov4migration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class Util
{
    public final static String jpeg = "jpeg";
    public final static String jpg = "jpg";
    public final static String gif = "gif";
    public final static String png = "png";
    public final static String SEP = "!";
    public final static String CTXT = "Context";
    public final static String CONF = "Configuration";
    public static final String CSDM = "CSD Manager";
    /**
     * The display root is "Configuration!CSD Manager!" and the link root is
     * "Context!Configuration!CSD Manager!"; parsePath splits these on SEP.
     */
    public final static String dispRoot = CONF+SEP+CSDM+SEP;
    public final static String linkRoot = CTXT+SEP+dispRoot;

    /**
     * creates a box label
     */
    public static BoxLabel createBoxLabel(String[] texts)
    {
        return createBoxLabel(texts, false);
    }

    /**
     * creates a box label with glue
     */
    public static BoxLabel createBoxLabel(String[] texts, boolean glue)
    {
        BoxLabel bl = new BoxLabel();
        for (int i = 0; i < texts.length; i++)
        {
            // One label is added per text, in array order.
            bl.add(new JLabel(texts[i]));
        }
        if (glue) bl.add(Box.createVerticalGlue());
        return bl;
    }

    /**
     * aligns the array of buttons in the displayed as a column
     */
    public static Box column(JButton[] buttons)
    {
        return column(buttons, true, 0);
    }

    /**
     * aligns the array of buttons in an aligned column with maximum size
     */
    public static Box column(JButton[] buttons, boolean glue, int addSpace)
    {
        Box box = Box.createVerticalBox();

        // size to max
        int preferred = 0;
        // All buttons are widened to the largest maximum width so they fill the column at equal
        // width.
        for (int i = 0; i < buttons.length; i++)
        {
            if (buttons[i].getMaximumSize().width > preferred)
                preferred = buttons[i].getMaximumSize().width;
        }

        // add to box
        for (int i = 0; i < buttons.length; i++)
        {
            buttons[i].setMaximumSize(new Dimension(preferred,
                buttons[i].getMaximumSize().height));
            box.add(buttons[i]);
            // A 5 pixel gap follows every button, including the last.
            box.add(V(5));
        }

        if (glue) box.add(Box.createVerticalGlue());
        if (addSpace > 0)
            box.add(Box.createRigidArea(new Dimension(1, addSpace)));

        return box;
    }

    /**
     * aligns the label and component in an aligned column with maximum size
     */
    public static Box column(Component c1, Component c2, boolean glue,
        int add1Space, int add2Space)
    {
        if (c1 instanceof JComponent)
            ((JComponent) c1).setAlignmentX(Component.LEFT_ALIGNMENT);
        if (c2 instanceof JComponent)
            ((JComponent) c2).setAlignmentX(Component.LEFT_ALIGNMENT);
        if (c1 instanceof JCheckBox)
            ((JCheckBox) c1)
                .setHorizontalAlignment(SwingConstants.LEFT);

        // add to box
        Box box = Box.createVerticalBox();
        // A label above a scroll pane goes in a BorderLayout panel so the scroll pane fills the
        // remaining space. add1Space is not used on this path.
        if (c1 instanceof JLabel && c2 instanceof JScrollPane)
        {
            JPanel pane = new JPanel();
            pane.setLayout(new BorderLayout());
            ((JLabel) c1).setHorizontalAlignment(SwingConstants.CENTER);
            ((JLabel) c1).setAlignmentX(JLabel.CENTER_ALIGNMENT);
            pane.add(c1, BorderLayout.NORTH);
            pane.add(c2);
            box.add(pane);
        } else
        {
            // normal addition to column
            box.add(c1);
            if (add1Space > 0)
                box.add(Box.createRigidArea(new Dimension(1, add1Space)));
            box.add(c2);
        }

        // add space
        if (glue) box.add(Box.createVerticalGlue());
        if (add2Space > 0)
            box.add(Box.createRigidArea(new Dimension(1, add2Space)));

        // return
        return box;
    }

    /**
     * creates a box line from an array of components
     */
    public static Box createLine(Component[] comps, int sep)
    {
        return createLine(comps, sep, null);
    }

    /**
     * creates a box line from an array of components
     */
    public static Box createLine(Component[] comps, int sep, String border)
    {
        // create the box
        Box box = Box.createHorizontalBox();
        box.add(Box.createRigidArea(new Dimension(2, 1)));

        // add a little space in next to a label
        if ((!(comps[0] instanceof JCheckBox)) && (null == border))
        {
            box.add(Box.createRigidArea(new Dimension(4, 1)));
        }

        // add in the button with separation
        for (int i = 0; i < comps.length; i++)
        {
            // A ComboField gets its optional labels outside it, with its own _gap on each side.
            if (comps[i] instanceof ComboField)
            {
                ComboField cf = (ComboField) comps[i];
                if (cf._preLabel != null) box.add(cf._preLabel);
                box.add(Box.createRigidArea(new Dimension(cf._gap, 1)));
                box.add(comps[i]);
                box.add(Box.createRigidArea(new Dimension(cf._gap, 1)));
                if (cf._postLabel != null) box.add(cf._postLabel);
            } else if (comps[i] instanceof JComboBox)
            {
                // set maximum size of JComboBox
                JComponent comp = (JComponent) comps[i];
                // Pins the maximum size to the preferred size so BoxLayout does not stretch the
                // combo box across the line.
                comp.setMaximumSize(new Dimension(
                    comp.getPreferredSize().width, comp.getPreferredSize().height));
                box.add(comps[i]);
            } else if (!(comps[i] instanceof NoPushLeft))
            {
                if (comps[i] instanceof TextField)
                {
                    TextField mtf = (TextField) comps[i];
                    JLabel label = mtf._label;
                    // The label is added only when it has text, followed by a 10 pixel gap. The
                    // label must not be null.
                    if (label.getText().length() > 0)
                    {
                        box.add(label);
                        box.add(H(10));
                    }
                    box.add(comps[i]);
                } else
                    box.add(comps[i]);
            }

            // add spacer except for last component
            if (i + 1 < comps.length)
                box.add(Box.createRigidArea(new Dimension(sep, 1)));
            else
                box.add(Box.createRigidArea(new Dimension(2, 1)));
        }

        // check for move glue
        if (!(comps[comps.length - 1] instanceof NoPushLeft))
            box.add(Box.createHorizontalGlue());

        // set border
        if (null != border)
        {
            box.setBorder(BorderFactory.createTitledBorder(border));
        }

        // return
        return box;
    }

    /**
     * returns the String contents of the array list
     */
    public static String[] arrayListToStringArray(ArrayList ip)
    {
        String[] ops = new String[ip.size()];
        for (int i = 0; i < ops.length; i++)
        {
            // Every element must be a String or null, otherwise the cast throws.
            ops[i] = (String) ip.get(i);
        }
        return ops;
    }

    /**
     * returns the int contents of the array list
     */
    public static int[] arrayListToIntArray(ArrayList ip)
    {
        int[] ops = new int[ip.size()];
        for (int i = 0; i < ops.length; i++)
        {
            // Every element must be an Integer. A null or another type throws.
            ops[i] = ((Integer) ip.get(i)).intValue();
        }
        return ops;
    }

    /**
     * create a scroll pane with preferred size
     */
    public static JPanel createJScrollPane(Component table, int h)
    {
        return createJScrollPane(table, h, 0);
    }

    /**
     * create a scroll pane with preferred size
     */
    public static JPanel createJScrollPane(Component table, int h, int w)
    {
        JPanel pane = new JPanel();
        pane.setLayout(new BorderLayout());
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.getViewport().setBackground(table.getBackground());
        if (table instanceof JTable)
            scrollPane.setBorder(BorderFactory.createLineBorder(Color.black));
        pane.add(scrollPane);

        // set sizing if passed in
        if (h > 0)
        {
            pane.setPreferredSize(new Dimension(pane.getPreferredSize().width, h));
            pane.setMinimumSize(new Dimension(pane.getMinimumSize().width, h));
            pane.setMaximumSize(new Dimension(pane.getMaximumSize().width, h));

            // The width is applied only when a height was also given. It reuses the preferred
            // height, which is already h.
            if (w > 0)
            {
                pane.setPreferredSize(new Dimension(w, pane.getPreferredSize().height));
                pane.setMinimumSize(new Dimension(w, pane.getPreferredSize().height));
                pane.setMaximumSize(new Dimension(w, pane.getPreferredSize().height));
            }
        }
        // add a little south space if no size
        else
        {
            pane.add(Util.V(20), BorderLayout.SOUTH);
        }

        // return
        return pane;
    }

    /**
     * create a scroll pane with preferred size
     */
    public static JPanel createJScrollPane(Component table, int minH, int minW, int maxH,
        int maxW)
    {
        JPanel pane = new JPanel();
        pane.setLayout(new BorderLayout());
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.getViewport().setBackground(table.getBackground());
        if (table instanceof JTable)
            scrollPane.setBorder(BorderFactory.createLineBorder(Color.black));
        pane.add(scrollPane);

        // set sizing if passed in
        if (minH > 0)
        {
            pane.setPreferredSize(new Dimension(pane.getPreferredSize().width, minH));
            pane.setMinimumSize(new Dimension(pane.getMinimumSize().width, minH));
            // The maximum height changes only when maxH is positive. Otherwise the panel keeps its
            // default maximum.
            if (maxH > 0)
                pane.setMaximumSize(new Dimension(pane.getMaximumSize().width, maxH));

            // minW takes effect only together with minH. maxW keeps whatever maximum height was
            // set above.
            if (minW > 0)
            {
                pane.setPreferredSize(new Dimension(minW, pane.getPreferredSize().height));
                pane.setMinimumSize(new Dimension(minW, pane.getPreferredSize().height));
                if (maxW > 0)
                    pane.setMaximumSize(new Dimension(maxW, pane.getMaximumSize().height));
            }
        }
        // add a little south space if no size
        else pane.add(V(20), BorderLayout.SOUTH);

        // return
        return pane;
    }

    /**
     * returns a marker that keeps a line from getting trailing glue
     */
    public static NoPushLeft noPushLeft()
    {
        // A marker instance for createLine. It is never placed in the layout itself.
        return new NoPushLeft();
    }

    /**
     * arranges 2 dimensional array of gui items vertically
     */
    public static Box arrange(Component[][] items)
    {
        return arrange(items, 20);
    }

    /**
     * arranges 2 dimensional array of gui items vertically, pass in spacing between items
     */
    public static Box arrange(Component[][] items, int separation)
    {
        return arrange(items, separation, true);
    }

    /**
     * arranges 2 dimensional array of gui items vertically
     */
    public static Box arrange(Component[][] items, boolean sp)
    {
        return arrange(items, 20, sp);
    }

    /**
     * arranges 2 dimensional array of gui items vertically, pass in spacing between items and
     * indicate whether we need space to the left and right of gui items
     */
    public static Box arrange(Component[][] items, int separation, boolean space)
    {
        Box mainBox = Box.createVerticalBox();

        // loop over array
        Box buttons = null;
        for (int i = 0; i < items.length; i++)
        {
            buttons = Util.createLine(items[i], separation);
            // Each line is preceded by a 10 pixel gap, including the first one.
            mainBox.add(Box.createRigidArea(new Dimension(1, 10)));
            mainBox.add(buttons);
        }

        // close up box
        mainBox.add(Box.createVerticalGlue());

        // add gap on right and left of items
        Box box = Box.createHorizontalBox();
        if (space) box.add(Box.createRigidArea(new Dimension(20, 1)));
        box.add(mainBox);
        if (space) box.add(Box.createRigidArea(new Dimension(20, 1)));

        // return
        return box;
    }

    /**
     * returns the message in cases where the parent panel is off
     */
    public static Box paintPanelNotAvailable()
    {
        return arrange(new Component[][]
        {
            {
                Util.createBoxLabel(new String[]
                {
                    Constants.PANEL_NOT_AVAILABLE
                })
            }
        });
    }

    /**
     * returns a rigid area
     */
    public static Component H(int x)
    {
        return Box.createRigidArea(new Dimension(x, 1));
    }

    /**
     * returns a rigid area
     */
    public static Component V(int x)
    {
        return Box.createRigidArea(new Dimension(1, x));
    }

    /**
     * in case of a null string to parse, return 0
     */
    public static int parseInt(String val)
    {
        // Null and unparsable input both give 0, so a result of 0 cannot tell "0" apart from bad
        // input.
        if (null == val) return 0;
        try
        {
            return Integer.parseInt(val);
        } catch (Exception ex)
        {
        }
        return 0;
    }

    /**
     * centers a window on screen
     */
    public static void centerMe(Window w)
    {
        Rectangle r = w.getBounds();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // A window with zero size is given a quarter of the screen. On a 1024x768 screen a 0x0
        // window becomes 256x192 at (384, 288).
        if (r.width == 0) r.width = screen.width / 4;
        if (r.height == 0) r.height = screen.height / 4;
        int x = (screen.width - r.width) / 2;
        // x is clamped to 0 and y to at least 20, so oversized windows keep their top-left corner
        // on screen.
        if (x < 0) x = 0;
        int y = (screen.height - r.height) / 2;
        if (y < 20) y = 20;
        w.setBounds(x, y, r.width, r.height);
    }

    /**
     * parses a path into an array of strings delimeted under
     * by a specific separator
     *
     * @param ip input String
     * @return output array of parsed strings
     */
    public static String[] parsePath(String ip)
    {
        if (ip == null) return null;

        // loop over array
        ArrayList ar = new ArrayList();
        // StringTokenizer skips empty tokens, so "a!!b" and "!a!b!" both give {"a", "b"}, and a
        // string of only separators gives an empty array.
        StringTokenizer st = new StringTokenizer(ip, SEP);
        while (st.hasMoreTokens())
        {
            ar.add(st.nextToken());
        }
        return arrayListToStringArray(ar);
    }

    // make ok/cancel panel
    public static JPanel makeOkCancel(JButton OK, JButton Cancel)
    {
        // resize to be better matched
        OK.setPreferredSize(new Dimension(80, OK.getPreferredSize().height));
        Cancel.setPreferredSize(new Dimension(80, Cancel.getPreferredSize().height));

        // lay out in panel
        JPanel okCancel = new JPanel();
        okCancel.setLayout(new FlowLayout(FlowLayout.CENTER));
        okCancel.add(OK);
        okCancel.add(Cancel);
        return okCancel;
    }

    /**
     * returns the String in a valid hex format
     */
    public static boolean isHexString(String ip)
    {
        if (null == ip) return false;
        // The prefix must be a lowercase "0x". "0X1F" is rejected.
        if (!ip.startsWith("0x"))
        {
            // looks like error
            return false;
        }
        String test = ip.substring(2, ip.length());

        try
        {
            // Long.parseLong accepts a leading sign, so "0x-1" passes. "0x" alone fails, and so
            // does any value above 7fffffffffffffff.
            Long.parseLong(test, 16);
            return true;
        }
        // it's not in hex form
        catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * returns the String in a valid integer format
     */
    public static boolean isIntString(String ip)
    {
        if (null == ip) return false;

        try
        {
            // Accepts an optional sign and values within the int range only.
            Integer.parseInt(ip);
            return true;
        }
        // it's not in int form
        catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * returns true if the string is a valid identifier string, false otherwise
     */
    public static boolean isValidIdentifierString(String ops)
    {
        if (null == ops) return false;

        // return true if not found
        if (ops.indexOf('\"') == -1) return true;

        // went to end, was good
        return false;
    }

    /**
     * set the help module
     */
    public static void setHelpModule(String module)
    {
        if (null == module) return;
        try
        {
            // The help class is looked up by name at run time, so this class compiles and loads
            // without it. Failures only print a stack trace.
            Class clazz = Class.forName("com.cisco.dmcommon.gui.DMCommonCtxHelp");
            Method setModule = clazz.getMethod("setHelpModule", new Class[]
            {
                String.class
            });
            setModule.invoke(null, new Object[]
            {
                module
            });

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * add a tree node to the search object
     */
    public static void addNodeSearch(String text, String link)
    {
        if (null == text) return;
        if (null == link) return;
        try
        {
            // Lookup or invoke failures are swallowed, so the search entry is just not added.
            Class clazz = Class.forName("com.cisco.dmcommon.gui.SearchEngine");
            Method find = clazz.getMethod("addItem", new Class[]
            {
                String.class,
                String.class, boolean.class
            });

            // prefix text and link with the CSD Manager roots
            find.invoke(null, new Object[]
            {
                dispRoot + text, linkRoot + link, Boolean.TRUE
            });

        } catch (Exception ex)
        {
            // silent failure if class not available
        }
    }

    /**
     * remove the entry with the given title
     */
    public static void removeNodeSearch(String text, String link)
    {
        if (null == text) return;
        if (null == link) return;
        try
        {
            Class clazz = Class.forName("com.cisco.dmcommon.gui.SearchEngine");
            Method find = clazz.getMethod("removeItem", new Class[]
            {
                String.class,
                String.class
            });

            find.invoke(null, new Object[]
            {
                dispRoot + text, linkRoot + link
            });

        } catch (Exception ex)
        {
            // silent failure if class not available
        }
    }

    /**
     * clear all nodes in the context
     */
    public static void clearNodeSearch()
    {
        // This sends only the bare display and link roots to removeItem. What that removes is
        // decided by SearchEngine.
        removeNodeSearch("", "");
    }

    /**
     * returns the URL from the flash path
     */
    static URL getURLFromFlashPath(String path)
    {
        // get the context URL
        URL contextURL = Env.getInputURL();

        // get where the cache directory is in this
        String context = contextURL.toExternalForm();
        // The new URL keeps everything in the context URL before "cache/" and drops "cache/" and
        // what follows it.
        int i = context.indexOf("cache/");

        // strip out any colon sign ":" from the path
        // (flash:foo.p12 => flashfoo.p12)
        int index = path.indexOf(':');
        String alternateFsProtocolPath = path;
        // Only the first colon is removed, and only when it is not the first character, so
        // "flash:foo.p12" becomes "flashfoo.p12" but ":foo" stays as it is.
        if (index > 0)
            alternateFsProtocolPath = path.substring(0, index)
                    + path.substring(index + 1);

        path = context.subSequence(0, i) + alternateFsProtocolPath;
        try
        {
            contextURL = new URL(path);
            System.out.println("getURLFromFlashPath " + path);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return contextURL;
    }

    /**
     * returns whether the browse flash dialog is available
     */
    public static boolean isBrowseFlashAvail()
    {
        try
        {
            Class.forName("com.cisco.pdm.gui.widgets.DMBrowseFlashDialog");
            return true;
        } catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * select a file under flash
     */
    public static String browseFlash(Container parent)
    {
        try
        {
            Class clazz = Class.forName("com.cisco.pdm.gui.widgets.DMBrowseFlashDialog");

            // get the asdm host
            Object asdmHost = getAsdmHost();

            // create flash browser dialog, call method show to show the dlg
            Object browseFlashDlg = null;
            Method showDialogMeth = null;
            Method getFileMeth = null;
            // The first declared constructor with exactly two parameters is used, and it gets the
            // parent and the host object. If none matches, the methods stay null, the invoke below
            // throws, and null is returned.
            Constructor cons[] = clazz.getDeclaredConstructors();
            for (int i = 0; i < cons.length; i++)
            {
                Constructor con = cons[i];
                Class paramTypes[] = con.getParameterTypes();
                if (paramTypes.length == 2)
                {
                    browseFlashDlg = con.newInstance(new Object[]
                    {
                        parent, asdmHost
                    });
                    showDialogMeth = clazz.getMethod("showDialog", new Class[]
                    {
                        Container.class
                    });
                    getFileMeth = clazz.getMethod("getSelectedFilePath", new Class[]
                    {});
                    break;
                }
            }

            Integer showDlb = (Integer) showDialogMeth.invoke(browseFlashDlg, new Object[]
            {
                parent
            });
            System.out.println("Dialog rc " + showDlb.intValue());
            // Only a return code of 1 yields a path. Any other code returns null.
            if (showDlb.intValue() == 1)
            {
                // assume we are OK and not canceled
                String filePath = (String) getFileMeth.invoke(browseFlashDlg, new Object[]
                {});
                System.out.println("Selected path " + filePath);
                return filePath;
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * get the ASDMHost object via reflective means
     */
    public static Object getAsdmHost()
    {
        Object asdmHost = null;
        try
        {
            Class aClass = Class.forName("com.cisco.pdm.gui.Startup");
            Method getInstanceMeth = aClass.getMethod("getInstance", new Class[]
            {});
            // getInstance is treated as static; the receiver passed to it is ignored for a static
            // method.
            Object object = getInstanceMeth.invoke(aClass, new Object[]
            {});
            System.out.println("Startup getInstance " + object);
            Method meth = aClass.getMethod("getAsdmHost", new Class[] {});
            asdmHost = meth.invoke(object, new Object[] {});
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        System.out.println("getAsdmHost " + asdmHost);
        // Returns null when Startup or either method is not available.
        return asdmHost;
    }

    /**
     * return the output of the cli command
     */
    public static String[] cliCommand(String clip)
    {
        if (clip == null) return null;
        try
        {
            Class clazz = Class.forName("com.cisco.pdm.gui.HostApplication");
            Object object = clazz.newInstance();
            Method method = object.getClass().getMethod("getCommandURL", new Class[] {});
            Method base = object.getClass().getMethod("getURLCodeBase", new Class[] {});
            // set up
            String code = (String) base.invoke(object, new Object[] {});
            String command = (String) method.invoke(object, new Object[] {});
            // create the URL command
            String url = code + command + URLEncoder.encode(clip, "UTF-8");
            URL urlObj = new URL(url);
            // open up URL to get input stream
            URLConnection conn = urlObj.openConnection();
            // get the stream of data
            ArrayList ar = new ArrayList();
            BufferedReader bw = new BufferedReader(new InputStreamReader(conn
                .getInputStream()));
            String line;
            try
            {
                while ((line = bw.readLine()) != null)
                {
                    ar.add(line);
                }
            } finally
            {
                // The reader is closed even when reading fails partway, and any partial output is
                // then discarded.
                bw.close();
            }
            // A command with no output returns an empty array. Null means the class was not
            // available or the request failed.
            return (String[]) ar.toArray(new String[0]);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * find out if it's a web url and browse to web url,
     * otherwise browse based on context
     */
    public static void autoBrowseTo(String url)
    {
        try
        {
            Method browse = null;
            // A null url is not a web URL, so it goes to DMBrowser.autoBrowseTo.
            if (isWebURL(url))
            {
                Class clazz = Class.forName("com.cisco.dmcommon.util.DMBrowserControl");
                browse = clazz.getMethod("displayURL", new Class[]
                {
                    String.class
                });
            } else
            {
                Class clazz = Class.forName("com.cisco.dmcommon.gui.DMBrowser");
                browse = clazz.getMethod("autoBrowseTo", new Class[]
                {
                    String.class
                });
            }
            browse.invoke(null, new Object[]
            {
                url
            });
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * returns true if it ia possible web URL
     */
    private static boolean isWebURL(String pathName)
    {
        if (pathName == null) return false;

        // search for possible web URL prefixes
        String[] urls =
        {
            "http:", "https:", "ftp:", "news:"
        };
        for (int i = 0; i < urls.length; i++)
        {
            // found the web URL
            if (pathName.toLowerCase().startsWith(urls[i])) return true;
        }

        // found nothing
        return false;
    }

    /**
     * Get the extension of a file.
     */
    public static String getExtension(File f)
    {
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');

        // i > 0 skips names that start with a dot, such as ".profile", and the upper bound gives
        // null for a trailing dot. "A.TXT" gives "txt".
        if (i > 0 && i < s.length() - 1)
        {
            ext = s.substring(i + 1).toLowerCase();
        }
        return ext;
    }

    /**
     * Returns the byte stream of the url
     */
    private static byte[] getImageData(URL url)
    {
        if (null == url) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int READ_BUFFER = 2048;
        try
        {
            byte[] buf = new byte[READ_BUFFER];
            int len = 0;
            InputStream inStream = url.openStream();
            try
            {
                // The whole resource is buffered in memory before the icon is built. Any read
                // error gives null.
                while ((len = inStream.read(buf)) > 0)
                    out.write(buf, 0, len);
            } finally
            {
                inStream.close();
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
        return out.toByteArray();
    }

    /**
     * Returns an ImageIcon, or null if the path was invalid.
     */
    protected static ImageIcon createImageIcon(URL imgURL)
    {
        byte[] imgData = getImageData(imgURL);
        if (imgData != null)
            return new ImageIcon(imgData);
        else
        {
            System.err.println("createImageIcon- url is null or cannot be read : " + imgURL);
            return null;
        }
    }

    /**
     * Returns an ImageIcon, or null if the path was invalid.
     */
    protected static ImageIcon createImageIcon(String fileName)
    {
        // Class.getResource resolves a name without a leading '/' relative to this class's
        // package.
        java.net.URL imgURL = Util.class.getResource(fileName);
        if (imgURL != null)
            return createImageIcon(imgURL);
        else
        {
            System.err.println("Couldn't find file: " + fileName);
            return null;
        }
    }

    /**
     * Returns an ImageIcon from the local path, or null if the path was invalid.
     */
    public static ImageIcon createImageIconFromLocal(String path, String description)
    {
        if (path == null) return null;

        path = path.trim();
        // The suffix is compared without a dot and without regard to case, so "x.PNG" and "xjpg"
        // both pass.
        if (!(path.toLowerCase().endsWith(jpg) || path.toLowerCase().endsWith(gif)
            || (path).toLowerCase().endsWith(jpeg) || path.toLowerCase().endsWith(png)))
        {

            System.out.println("createImageIconFromLocal:File IS NOT VALID IMAGEFILE:"
                + path + "Description:" + description);
            return null;
        }

        File f = new File(path);

        if (f != null && f.exists()) return new ImageIcon(path, description);

        if (f != null && !f.exists())
        {
            System.out.println("createImageIconFromLocal:FileDoesNOTEXIST:" + path
                + "Description:" + description);
            return null;
        }
        return null;
    }

    /**
     * Returns an ImageIcon from the local path, or null if the path was invalid.
     */
    public static ImageIcon createScaleImageIconFromLocal(String path, int iconWidth,
        String description)
    {
        if (path == null) return null;

        path = path.trim();
        ImageIcon image = null;
        if (path.toLowerCase().endsWith(jpg) || path.toLowerCase().endsWith(gif)
            || (path).toLowerCase().endsWith(jpeg) || path.toLowerCase().endsWith(png))
        {

            File f = new File(path);

            if (f != null && f.exists())
            {
                image = new ImageIcon(path, description);
                if (image == null) return null;
                // Only images wider than iconWidth are scaled. A height of -1 keeps the aspect
                // ratio, so a 400x300 image scaled to 100 becomes 100x75.
                if (image.getIconWidth() > iconWidth)
                {
                    int width = iconWidth;
                    int height = -1;
                    java.awt.Image smImage = image.getImage().getScaledInstance(width,
                        height, java.awt.Image.SCALE_DEFAULT);
                    image = new ImageIcon(smImage, description);
                }

            }
        }
        // Null when the suffix is not an image type or the file does not exist.
        return image;
    }

    public static String getFileNameFromPath(String path)
    {
        // Only the platform separator is recognised. On Windows, "a/b.txt" is returned whole.
        int index = path.lastIndexOf(File.separator);
        String fileName = null;
        if (index >= 0)
        {
            fileName = path.substring(index + 1);
        } else
            fileName = path;
        return fileName;
    }

    /**
     * checks if there is a file at the given path
     */
    public static String checkFilePath(String ip, JPanel pa)
    {
        if (ip == null || ip.trim().length() <= 0)
        {
            if (pa != null)
            {
                JOptionPane.showMessageDialog(pa, "File field is empty");
            }
            return null;
        }

        ip = ip.trim();
        File f = new File(ip);
        String fileName = null;

        // Returns the bare file name, not the path. Null means the field was empty or the file
        // does not exist, and a dialog is shown when pa is given.
        if (f != null && f.exists())
            fileName = getFileNameFromPath(ip);
        else
        {
            if (pa != null)
            {
                JOptionPane.showMessageDialog(pa, "File doesnot exist");
            }
        }
        return fileName;
    }

    /**
     * This function checks if there are any spaces in the file name of the string passed
     */

    public static boolean checkSpaceInFileName(String path, JPanel pa)
    {
        // The whole path is checked, not just the file name. A false result means a space was
        // found. path must not be null.
        if (path.indexOf(' ') >= 0)
        {
            if (pa != null)
            {
                JOptionPane
                    .showMessageDialog(pa,
                        "File name should not contain spaces.\n"
                            + "Please select a different file.", "File Selector",
                        JOptionPane.ERROR_MESSAGE);
            }
            return false;
        }
        return true;
    }

    public static byte[] getBytesFromFile(File file) throws IOException
    {
        InputStream is = new FileInputStream(file);

        long length = file.length();

        // The length is checked before the array is sized because a file longer than
        // Integer.MAX_VALUE bytes cannot fit in one byte array, and the int cast would otherwise
        // truncate.
        if (length > Integer.MAX_VALUE)
        {
            // File is too large
            is.close();
            throw new IOException("File is very big."
                + " Could not completely read file " + file.getName());
        }

        // Create the byte array to hold the data
        byte[] bytes = new byte[(int) length];

        // Read in the bytes
        int offset = 0;
        int numRead = 0;
        // Reads until the array is full or read returns -1; a single read may return fewer bytes
        // than asked for, so the loop is needed.
        while (offset < bytes.length
            && ((numRead = is.read(bytes, offset, bytes.length - offset)) >= 0))
        {
            offset += numRead;
        }

        is.close();

        // Ensure all the bytes have been read in
        if (offset < bytes.length)
        {
            throw new IOException("Could not completely read file " + file.getName());
        }
        return bytes;
    }

    /**
     * checks if the file path contains a file with jpg, jpeg, gif extension
     */
    public static byte[] readImageFile(String path, JPanel pa)
    {
        if (path == null) return null;
        path = path.trim();
        byte[] name = null;
        // Only .jpg, .gif and .jpeg are accepted here, matched with the dot and without regard to
        // case. Unlike createImageIconFromLocal, png is not accepted.
        if (!(path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".gif") || path
            .toLowerCase().endsWith(".jpeg")))
        {
            if (pa != null)
            {
                JOptionPane.showMessageDialog(pa, "This is not a valid image file:\n"
                    + path, "Read File", JOptionPane.ERROR_MESSAGE);
            }
        } else
        {
            File f = new File(path);

            if (f != null && f.exists())
            {
                try
                {
                    name = getBytesFromFile(f);
                } catch (Exception e)
                {
                    if (pa != null)
                    {
                        JOptionPane.showMessageDialog(pa,
                            "Error in reading file:\n" + path, "Read File",
                            JOptionPane.ERROR_MESSAGE);
                    }
                    e.printStackTrace();
                }
            } else
            {
                if (pa != null)
                {
                    JOptionPane.showMessageDialog(pa, "Error in finding file:\n" + path,
                        "Read File", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        // Null on a wrong suffix, a missing file or a read error.
        return name;
    }
}
