/*
 * Shared literal values for the migration UI: dialog sizes in pixels, a data file name and
 * resource folder, button and dialog captions, hex colour strings and message text.
 * MappingSelectionPanel reads the OK and Cancel captions and the mapped-panel size.
 */
package com.cisco.secinspv2tov4migration;

public class Constants
{

    public final static int V2TOV4MIGRATION_PANEL_WIDTH = 900;
    public final static int V2TOV4MIGRATION_PANEL_HEIGHT = 650;

    public final static int V2TOV4TAB_PANEL_WIDTH = 1000;
    public final static int V2TOV4TAB_PANEL_HEIGHT = 650;

    /**
     * MappingSelectionPanel.showDialog passes this pair to the dialog's setSize.
     */
    public final static int MAPPED_PANEL_WIDTH = 1000;
    public final static int MAPPED_PANEL_HEIGHT = 650;

    public final static String XMLDATA = "data.xml";

    public final static String IMAGE_FOLDER = "resources/";

    /**
     * Contains an HTML anchor and a {0} placeholder, so it needs an HTML-capable component and a
     * substituted value before it reads correctly.
     */
    public final static String PANEL_NOT_AVAILABLE = "To view and change these settings, you must check Secure Desktop in the <a href=\"Context!Configuration!Remote Access VPN!Secure Desktop Manager!{0}\">parent panel</a>, then return here.";

    public final static String ADD = "Add";
    public final static String DELETE = "Delete";
    public final static String EDIT = "Edit";

    public final static String OK = "OK";
    public final static String CANCEL = "Cancel";

    public final static String WARNING = "Warning";
    public final static String ERROR = "Error";

    /**
     * Null, unlike the six-digit hex strings beside it, so any reader has to allow for no value.
     */
    public final static String DEFAULT_BG_COLOR = null;
    public final static String DEFAULT_DISABLED_TEXT_BG_COLOR = "00FF00"; // green
    public final static String DEFAULT_HEADER_FG_COLOR = "000000"; // black
    public final static String DEFAULT_HEADER_BG_COLOR = "9999CC";

    /**
     * Starts with a space, so it reads as a suffix appended after a name.
     */
    public final static String UPDATE_DAYS_INVALID = " does not have valid number of day(s).";
    public final static String WHITELIEST_SELECTION = "You can select single or mutiple entries to add:";

} // end of Constants class
