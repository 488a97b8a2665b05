package oracle.iam.provisioning.util;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Reading orchestration parameters. */
public final class CommonUtil {

    private CommonUtil() {
    }

    /**
     * The date under dateKey in the map that the parameter mapKey holds (a Date, or milliseconds as
     * a number); null when either is absent.
     */
    public static Date getDateParamFromOrchParameters(HashMap orchParams, String mapKey, String dateKey) {
        Map<?, ?> map = (Map<?, ?>) orchParams.get(mapKey);
        Object value = map == null ? null : map.get(dateKey);
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        return (Date) value;
    }
}
