package unnamed;

public class WorkConfiguration {

    /**
     * The most work specs one schedule pass hands out.
     */
    public final int maxSchedulerLimit;

    public WorkConfiguration(int maxSchedulerLimit) {
        this.maxSchedulerLimit = maxSchedulerLimit;
    }
}
