/*
 * Stand-in for androidx.work's WorkDatabase, which is not served here: an in-memory work-spec
 * table with the calls this library makes, in place of the SQLite database.
 */
package androidx.work.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.WorkSpecEntry;

public class WorkDatabase {

    private final WorkSpecDao workSpecDao = new WorkSpecDao();

    /**
     * The work-spec table.
     */
    public WorkSpecDao workSpecDao() {
        return workSpecDao;
    }

    /**
     * Runs the body as one transaction: no other transaction runs beside it.
     */
    public synchronized void runInTransaction(Runnable body) {
        body.run();
    }

    public static class WorkSpecDao {

        private final Map<String, WorkSpecEntry> workSpecs = new LinkedHashMap<>();
        private final Map<String, Set<String>> tags = new HashMap<>();
        private final Set<String> scheduled = new HashSet<>();

        public synchronized WorkSpecEntry getWorkSpec(String id) {
            return workSpecs.get(id);
        }

        public synchronized void put(WorkSpecEntry workSpec) {
            workSpecs.put(workSpec.id, workSpec);
        }

        public synchronized Set<String> getTags(String id) {
            return tags.getOrDefault(id, new HashSet<>());
        }

        public synchronized void setTags(String id, Set<String> newTags) {
            tags.put(id, new HashSet<>(newTags));
        }

        public synchronized void markScheduled(String id, boolean isScheduled) {
            if (isScheduled) {
                scheduled.add(id);
            } else {
                scheduled.remove(id);
            }
        }

        /**
         * The enqueued specs not yet scheduled, in the order they were stored, at most limit.
         */
        public synchronized List<WorkSpecEntry> eligibleForScheduling(int limit) {
            List<WorkSpecEntry> eligible = new ArrayList<>();
            for (WorkSpecEntry workSpec : workSpecs.values()) {
                if (eligible.size() < limit && workSpec.state == WorkSpecEntry.State.ENQUEUED
                        && !scheduled.contains(workSpec.id)) {
                    eligible.add(workSpec);
                }
            }
            return eligible;
        }
    }
}
