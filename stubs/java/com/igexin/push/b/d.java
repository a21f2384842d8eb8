package com.igexin.push.b;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a GeTui push SDK internal (the push service is not rebuilt here), written from the
 * two first-commit files in com/igexin/push/core/b that extend it: a report task. a() runs it;
 * c holds the values it reports, by key.
 */
public abstract class d {

    protected final Map<Integer, Object> c = new HashMap<Integer, Object>();

    public abstract void a();
}
