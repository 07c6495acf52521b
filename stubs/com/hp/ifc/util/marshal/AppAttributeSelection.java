// Stand-in for the service desk client API: the attribute paths whose values an opened record
// holds.
package com.hp.ifc.util.marshal;

import com.hp.ifc.types.AppOID;

import java.util.ArrayList;
import java.util.List;

public class AppAttributeSelection
{
    private final List<AppOID[]> paths = new ArrayList<>();

    public void putValue(AppOID[] path)
    {
        paths.add(path);
    }

    public List<AppOID[]> getPaths()
    {
        return paths;
    }
}
