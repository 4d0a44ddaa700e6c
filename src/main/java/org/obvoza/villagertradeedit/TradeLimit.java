/*
 * Holds a trade's purchase cap, its restock interval in milliseconds with 0 meaning no restock,
 * and whether buyers share one count or each has their own. Static helpers parse admin input for
 * uses and intervals, format durations and countdowns with d, h, m and s units, and turn a list of
 * limits into a compact string and back, with each position lining up with a trade index.
 */
package org.obvoza.villagertradeedit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public record TradeLimit(int limit, long intervalMillis, boolean global) {

    private static final Pattern DURATION = Pattern.compile("(\\d+)([smhd])");
    /**
     * Ordered like the letters in UNITS, so one index reads both; largest first, which lets
     * formatDuration pick the biggest exact unit.
     */
    private static final long[] UNIT_MILLIS = {86_400_000, 3_600_000, 60_000, 1_000};
    private static final String UNITS = "dhms";

    /**
     * Throws IllegalArgumentException for non-numeric or negative input; 0 is accepted.
     */
    public static int parseUses(String input) {
        String s = input.trim();
        int uses;
        try {
            uses = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("'" + s + "' isn't a whole number");
        }
        if (uses < 0) throw new IllegalArgumentException("Uses can't be negative");
        return uses;
    }

    /**
     * "never" gives 0; otherwise one count and one unit letter, e.g. "30m" gives 30 × 60_000 =
     * 1_800_000. "0s" falls under the 1s minimum and is rejected, so 0 only comes from "never"; a
     * digit run too long for a long throws NumberFormatException, itself an
     * IllegalArgumentException.
     */
    public static long parseInterval(String input) {
        String s = input.trim().toLowerCase(Locale.ROOT);
        if (s.equals("never")) return 0;

        Matcher m = DURATION.matcher(s);
        if (!m.matches()) {
            throw new IllegalArgumentException("Use a number followed by s, m, h or d, like 30m");
        }
        long interval = Long.parseLong(m.group(1)) * UNIT_MILLIS[UNITS.indexOf(m.group(2))];
        if (interval < 1_000) throw new IllegalArgumentException("Restock must be at least 1s");
        return interval;
    }

    /** Summary line for a trade with this limit. */
    public String describe() {
        // An interval of 0 reads as a lifetime cap, e.g. "5 total, each player"; otherwise e.g. "5
        // per 1h, everyone shares".
        String per = intervalMillis == 0 ? " total" : " per " + formatDuration(intervalMillis);
        return limit + per + ", " + (global ? "everyone shares" : "each player");
    }

    public static String describeInterval(long millis) {
        return millis == 0 ? "never" : "every " + formatDuration(millis);
    }

    /** Compact countdown like `2d 4h` to the next restock, up to two units. */
    public static String formatCountdown(long millis) {
        // Rounds up to whole seconds with a floor of 1, so an elapsed or sub-second wait still
        // shows 1s.
        long seconds = Math.max(1, (millis + 999) / 1_000);
        long[] unitSeconds = {86_400, 3_600, 60, 1};
        StringBuilder out = new StringBuilder();
        int shown = 0;
        // Leading zero units are skipped; after the first nonzero unit, the next one uses a slot
        // even if zero, so 90_061 s gives "1d 1h" while 86_460 s gives just "1d".
        for (int i = 0; i < unitSeconds.length && shown < 2; i++) {
            long n = seconds / unitSeconds[i];
            if (n == 0 && shown == 0) continue;
            seconds %= unitSeconds[i];
            if (n > 0) {
                if (!out.isEmpty()) out.append(' ');
                out.append(n).append(UNITS.charAt(i));
            }
            shown++;
        }
        return out.toString();
    }

    /**
     * Picks the largest unit that divides exactly: 5_400_000 isn't whole hours but is 90 minutes,
     * so "90m"; anything not whole seconds falls back to ms.
     */
    private static String formatDuration(long millis) {
        for (int i = 0; i < UNIT_MILLIS.length; i++) {
            if (millis % UNIT_MILLIS[i] == 0) return (millis / UNIT_MILLIS[i]) + String.valueOf(UNITS.charAt(i));
        }
        return millis + "ms";
    }

    /** Serializes trade-position-aligned limits ({@code null} = no limit) to {@code "10,3600000,G;-"}. */
    public static String encode(List<TradeLimit> limits) {
        List<String> parts = new ArrayList<>(limits.size());
        for (TradeLimit l : limits) {
            // G marks a limit shared by everyone and L a per-player one.
            parts.add(l == null ? "-" : l.limit + "," + l.intervalMillis + "," + (l.global ? "G" : "L"));
        }
        return String.join(";", parts);
    }

    public static List<TradeLimit> decode(String data) {
        List<TradeLimit> limits = new ArrayList<>();
        // Null or empty input gives an empty list, which is also what encoding an empty list
        // produces.
        if (data == null || data.isEmpty()) return limits;
        // The -1 keeps trailing empty parts so positions stay aligned; an empty part or one with
        // fewer than three fields throws rather than being skipped.
        for (String part : data.split(";", -1)) {
            if (part.equals("-")) {
                limits.add(null);
                continue;
            }
            String[] f = part.split(",");
            limits.add(new TradeLimit(Integer.parseInt(f[0]), Long.parseLong(f[1]), f[2].equals("G")));
        }
        return limits;
    }
}
