// Stand-in for the service desk client API and its application server: the object model and the
// records of the repository, read once from the plain text file that the system property
// ifc.repository names (default stubs/repository.txt). The README tells the file's form.
package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppObjectModel
{
    private static final Map<Long, AppEntityInfo> ENTITIES = new HashMap<>();
    private static final Map<Long, AppAttributeInfo> ATTRIBUTES = new HashMap<>();
    // Entity OID to its records in the file's order: record id to attribute OID to value
    private static final Map<Long, Map<Long, Map<Long, String>>> RECORDS = new HashMap<>();

    static
    {
        String name = System.getProperty("ifc.repository", "stubs/repository.txt");
        try (BufferedReader reader = new BufferedReader(new FileReader(name)))
        {
            Map<Long, String> record = null;
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#"))
                    continue;
                String[] f = line.split(" +", 6);
                if (f[0].equals("entity"))
                {
                    ENTITIES.put(Long.valueOf(f[1]), new AppEntityInfo());
                    RECORDS.put(Long.valueOf(f[1]), new LinkedHashMap<>());
                }
                else if (f[0].equals("attribute"))
                {
                    ATTRIBUTES.put(Long.valueOf(f[1]), new AppAttributeInfo(Integer.parseInt(f[3]), Long.parseLong(f[4])));
                    ENTITIES.get(Long.valueOf(f[2])).addAttribute(f[5], Long.parseLong(f[1]));
                }
                else if (f[0].equals("record"))
                {
                    record = new HashMap<>();
                    RECORDS.get(Long.valueOf(f[1])).put(Long.valueOf(f[2]), record);
                }
                else
                {
                    int eq = line.indexOf('=');
                    record.put(Long.valueOf(line.substring(0, eq).trim()), line.substring(eq + 1).trim());
                }
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException("Cannot read repository " + name, e);
        }
    }

    public static AppEntityInfo getEntityInfo(long oid)
    {
        return ENTITIES.get(oid);
    }

    public static AppAttributeInfo getAttributeInfo(AppOID oid)
    {
        return ATTRIBUTES.get(oid.longValue());
    }

    // The records of an entity, by id in the file's order.
    public static Map<Long, Map<Long, String>> getRecords(long entity)
    {
        return RECORDS.get(entity);
    }

    // The values reached from a record by following the path from the given step, through the
    // comma-separated record ids that reference and entityset attributes hold.
    public static List<String> follow(long entity, long id, long[] path, int step)
    {
        List<String> reached = new ArrayList<>();
        Map<Long, String> record = RECORDS.get(entity).get(id);
        String value = record == null ? null : record.get(path[step]);
        if (value != null && step + 1 == path.length)
        {
            reached.add(value);
        }
        else if (value != null)
        {
            for (String next : value.split(","))
                reached.addAll(follow(ATTRIBUTES.get(path[step]).getTarget(), Long.parseLong(next.trim()), path, step + 1));
        }
        return reached;
    }
}
