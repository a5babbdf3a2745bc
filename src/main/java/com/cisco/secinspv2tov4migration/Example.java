package com.cisco.secinspv2tov4migration;

/**
 * Stands in for ASDM, the host that opens this dialog: it hands the dialog the
 * HostScan configuration string, the URL of the device's data.xml and the
 * product name, and prints the migrated configuration when OK closes it.
 */
public class Example {

    public static void main(String[] args) {
        if (args.length < 3) {
            System.out.println("usage: Example <configuration> <data.xml URL> <product>");
            System.exit(1);
        }
        secinspv2tov4 migration = new secinspv2tov4(args[0], args[1], args[2]);
        if (migration.showDialog(null))
            System.out.println(migration.toString());
        System.exit(0);
    }
}
