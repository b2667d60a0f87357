/*
 * Runs one sample through several CommonUtils helpers: path splitting, SVG length conversion and
 * parsing, locale matching, the layout-direction check and a blocking coroutine. The RTL flag and
 * French default locale set along the way stay in place when the method ends.
 */
import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.horcrux.svg.SVGLength$UnitType;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CommonUtils;
import unnamed.LocaleMatchResult;
import unnamed.SvgLength;

/**
 * Calls a few of the library's calls on sample input and prints what comes back. It runs under
 * Robolectric, the Android host here, and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        System.out.println("lastPathSegment(\"docs/reports/2026/\") = " + CommonUtils.lastPathSegment("docs/reports/2026/"));
        // The unit tests give 180 for 1in at scale 2.
        System.out.println("convertLength(1.5in, scale 2) = " + CommonUtils.convertLength(new SvgLength(1.5, SVGLength$UnitType.IN), 0, 2, 16));
        System.out.println("parseLength(\"25%\" of 400) = " + CommonUtils.parseLength("25%", 400, 1, 16));
        // The tests expect an unmatched first tag to be passed over, which leaves de-CH with
        // co=phonebk.
        LocaleMatchResult match = CommonUtils.findBestLocale(new String[] {"qq-QQ", "de-CH-u-co-phonebk"});
        System.out.println("findBestLocale(qq-QQ, de-CH-u-co-phonebk) = " + match.locale.uLocale + " " + match.extensions);

        Application context = RuntimeEnvironment.getApplication();
        // Without this flag, isRtl reports false even for a right-to-left locale.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        Locale.setDefault(new Locale("he"));
        System.out.println("isRtl under he = " + CommonUtils.isRtl(context));
        Locale.setDefault(Locale.FRENCH);
        System.out.println("isRtl under fr = " + CommonUtils.isRtl(context));

        System.out.println("runBlocking = " + CommonUtils.runBlocking((scope, continuation) -> "body ran on " + Thread.currentThread().getName()));
    }
}
