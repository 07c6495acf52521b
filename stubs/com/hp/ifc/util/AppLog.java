// Stand-in for the service desk client API: the client's log, appended to one file at a time.
package com.hp.ifc.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class AppLog
{
    private static PrintWriter logFile;

    public static void setLogFile(String name) throws IOException
    {
        logFile = new PrintWriter(new FileWriter(name, true), true);
    }

    public static void log(String category, String message)
    {
        logFile.println(new Date() + " " + category + ": " + message);
    }
}
