/*
 * Task whose a() stores three values on the getInstance() object with field c: g.y under key 2 via
 * access$4500, then the text of g.q and g.r through host's access$6200 under keys 1 and 20, then
 * calls host.complete().
 */
package com.igexin.push.core.b;

import com.igexin.push.b.d;

class ReportTask extends d {
    final TaskHost host;

    ReportTask(TaskHost host) {
        this.host = host;
    }

    @Override
    public void a() {
        TaskHost inst = TaskHost.getInstance();
        TaskHost.access$4500(inst, c, 2, com.igexin.push.core.g.y);
        TaskHost.access$5700(inst, c, 1,
                TaskHost.access$6200(this.host, String.valueOf(com.igexin.push.core.g.q)));
        TaskHost.access$5700(inst, c, 20,
                TaskHost.access$6200(this.host, com.igexin.push.core.g.r));
        // complete() runs only after all three stores have returned.
        this.host.complete();
    }
}
