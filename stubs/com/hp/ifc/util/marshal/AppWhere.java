// Stand-in for the service desk client API: the criteria of a find, all of which must be met.
package com.hp.ifc.util.marshal;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public class AppWhere
{
    private final Map<Integer, AppCriterium> criteria = new TreeMap<>();

    public void putValue(int position, AppCriterium criterium)
    {
        criteria.put(position, criterium);
    }

    public Collection<AppCriterium> getCriteria()
    {
        return criteria.values();
    }
}
