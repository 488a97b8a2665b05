// Plays the scheduler: runs the scheduled task oracle.iam.DBUtil.scheduledtasks.OIMDataPurge once, with
// the job's parameters and a job-history id in the call context. Each argument "Name=value" sets one
// parameter (typed as its default below); the defaults select no entity.
// Usage: java -cp <001_oracle classpath> examples/PurgeJob.java ["Recon Entity Selection=true" ...]

import java.util.HashMap;

import oracle.iam.platform.context.ContextManager;
import oracle.iam.scheduler.vo.TaskSupport;

public class PurgeJob {

    public static void main(String[] args) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Maximum Purge Run Duration Per Entity(in Mins)", 30L);
        params.put("Batch Size", 5000L);
        for (String entity : new String[] {"Recon", "Request", "Provisioning Task", "Orchestration"}) {
            params.put(entity + " Entity Selection", false);
        }
        for (String entity : new String[] {"Recon", "Request", "Provisioning Tasks", "Orchestration"}) {
            params.put(entity + " Purge Criteria", 1L);
        }
        for (String entity : new String[] {"Recon", "Request", "Provisioning Tasks", "Orchestration[COMPLETED]",
                "Orchestration[OTHERS]"}) {
            params.put(entity + " Retention Period(in days)", 30L);
        }
        for (String arg : args) {
            String name = arg.substring(0, arg.indexOf('='));
            String value = arg.substring(arg.indexOf('=') + 1);
            if (!params.containsKey(name)) {
                throw new IllegalArgumentException("no parameter " + name);
            }
            params.put(name, params.get(name) instanceof Boolean ? (Object) Boolean.valueOf(value) : Long.valueOf(value));
        }
        long jobHistoryId = System.currentTimeMillis();
        ContextManager.setValue("JOBHISTORYID", jobHistoryId);
        TaskSupport task = (TaskSupport) Class.forName("oracle.iam.DBUtil.scheduledtasks.OIMDataPurge")
                .getDeclaredConstructor().newInstance();
        task.execute(params);
        System.out.println("job history " + jobHistoryId + ": done");
    }
}
