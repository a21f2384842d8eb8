package com.igexin.push.core.b;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Stand-in for a GeTui push SDK internal (the push service is not rebuilt here), written from the
 * two first-commit files beside it (ReportTask, EncryptedReportTask): the host their report tasks
 * run on. The access$ methods put a value into a task's report under a key and turn text into
 * bytes; complete() ends a report. No push server exists here to send a finished report to, so it
 * stays with the task.
 */
public class TaskHost {

    private static final TaskHost INSTANCE = new TaskHost();

    public static TaskHost getInstance() {
        return INSTANCE;
    }

    static void access$4500(TaskHost host, Map<Integer, Object> report, int key, String value) {
        report.put(key, value);
    }

    static void access$5700(TaskHost host, Map<Integer, Object> report, int key, byte[] value) {
        report.put(key, value);
    }

    static byte[] access$6200(TaskHost host, String value) {
        return value == null ? new byte[0] : value.getBytes(Charset.forName("UTF-8"));
    }

    void complete() {
    }
}
