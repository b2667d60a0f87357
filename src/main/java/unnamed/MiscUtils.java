package unnamed;

public final class MiscUtils {

    public static boolean isFinished(WorkSpecEntry.State state) {
        return state == WorkSpecEntry.State.SUCCEEDED || state == WorkSpecEntry.State.FAILED
                || state == WorkSpecEntry.State.CANCELLED;
    }

    public static String finishMessage(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
