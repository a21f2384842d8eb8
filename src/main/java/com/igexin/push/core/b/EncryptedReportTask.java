/*
 * Task whose a() stores two values through TaskHost.access$5700 on the getInstance() object with
 * field c: under key 1, the text of g.q through EncryptUtils.getBytesEncrypted; under key 20, g.r
 * through access$6200; then it calls e.a().
 */
package com.igexin.push.core.b;

import com.igexin.push.b.d;
import com.igexin.push.util.EncryptUtils;

class EncryptedReportTask extends d {
    final TaskHost host;

    EncryptedReportTask(TaskHost host) {
        this.host = host;
    }

    @Override
    public void a() {
        TaskHost inst = TaskHost.getInstance();
        TaskHost.access$5700(inst, c, 1,
                EncryptUtils.getBytesEncrypted(String.valueOf(com.igexin.push.core.g.q).getBytes()));
        // access$6200 runs on the host given to the constructor, which need not be the
        // getInstance() object used for storing.
        TaskHost.access$5700(inst, c, 20,
                TaskHost.access$6200(this.host, com.igexin.push.core.g.r));
        com.igexin.push.util.e.a();
    }
}
