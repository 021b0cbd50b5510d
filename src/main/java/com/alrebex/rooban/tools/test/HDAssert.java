/*
 * Wraps JUnit TestCase checks so that a failed assert is either rethrown or reported and
 * swallowed, depending on flags that init sets from the in-house build type. Every assert method
 * runs the matching TestCase check inside a try. On failure it rethrows when debug asserts are on;
 * otherwise it passes the message, a new stack trace and any line numbers to onAssertEvent.
 * onAssertEvent forwards them to the system handler and, in test builds, also shows a dialog for a
 * message that is not empty. Until init runs, both flags are false and failures are only reported.
 */
package com.alrebex.rooban.tools.test;

import android.util.Log;
import android.view.View;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.tools.manifest.HDInhoueTypeUtils;
import com.alrebex.rooban.tools.smartDialog.HDDialogContainerActivity;
import com.alrebex.rooban.tools.smartDialog.HDSmartDialogUtils;

import junit.framework.TestCase;

/**
 * @brief Assert封装类
 *        提供断言模块，供运行期检查代码
 * 
 */
public class HDAssert {
    
    /**
     * When true, a failed assert rethrows the caught error, and onAssertEvent is skipped.
     */
    private static boolean ASSERT_ENABLED = false;
    /**
     * When true, reported failures with a message also show a dialog; this has no effect while
     * ASSERT_ENABLED is true, because rethrowing skips reporting.
     */
    private static boolean ASSERTOFTest_ENABLED = false;
    
    private HDAssert() {
        // Do nothing
    }
    
    public static void init() {
        // The two flags are read independently; when both are false, failures are reported with no
        // dialog.
        ASSERT_ENABLED = HDInhoueTypeUtils.sharedInstance().isInhouseTypeSetToDebug();
        ASSERTOFTest_ENABLED = HDInhoueTypeUtils.sharedInstance().isInhouseTypeSetToTest();
    }
    
    /** @brief 检查Boolean量是否为真，若为false抛AssertionError异常 */
    public static void assertTrue(String msg, boolean predicate, int... line) {
        try {
            TestCase.assertTrue(msg, predicate);
        } catch (Throwable e) {
            // The stack trace passed on comes from a new Throwable created in this method, so it
            // starts at this assert method rather than inside TestCase. The line varargs arrive as
            // an empty array when the caller gives none.
            if (ASSERT_ENABLED) { throw e; }
            onAssertEvent(msg, Log.getStackTraceString(new Throwable()), line);
        }
    }
    
    /** @brief 检查Boolean量是否为真，若为false抛AssertionError异常 */
    public static void assertTrue(boolean predicate, int... line) {
        try {
            TestCase.assertTrue(predicate);
        } catch (Throwable e) {
            if (ASSERT_ENABLED) { throw e; }
            // Overloads without a message report an empty message, so they never show the
            // test-mode dialog.
            onAssertEvent("", Log.getStackTraceString(new Throwable()), line);
        }
    }
    
    /** @brief 检查Boolean量是否为假，若为true抛AssertionError异常 */
    public static void assertFalse(String msg, boolean predicate, int... line) {
        try {
            TestCase.assertFalse(msg, predicate);
        } catch (Throwable e) {
            if (ASSERT_ENABLED) { throw e; }
            onAssertEvent(msg, Log.getStackTraceString(new Throwable()), line);
        }
    }
    
    /** @brief 检查Boolean量是否为假，若为true抛AssertionError异常 */
    public static void assertFalse(boolean predicate, int... line) {
        try {
            TestCase.assertFalse(predicate);
        } catch (Throwable e) {
            if (ASSERT_ENABLED) { throw e; }
            onAssertEvent("", Log.getStackTraceString(new Throwable()), line);
        }
    }
    
    /** @brief 检查失败抛AssertionError异常 */
    public static void assertFail(String msg, int... line) {
        try {
            TestCase.fail(msg);
        } catch (Throwable e) {
            if (ASSERT_ENABLED) { throw e; }
            onAssertEvent(msg, Log.getStackTraceString(new Throwable()), line);
        }
    }
    
    /** @brief 检查失败抛AssertionError异常 */
    public static void assertFail(int... line) {
        try {
            TestCase.fail();
        } catch (Throwable e) {
            if (ASSERT_ENABLED) { throw e; }
            onAssertEvent("", Log.getStackTraceString(new Throwable()), line);
        }
    }
    
    /** @brief 检查两个对象是否相等，若不等抛AssertionError异常 */
    public static void assertEquals_msg(String msg, Object expected, Object actual, int... line) {
        try {
            // Equality follows TestCase.assertEquals: two nulls pass, otherwise
            // expected.equals(actual) decides.
            TestCase.assertEquals(msg, expected, actual);
        } catch (Throwable e) {
            if (ASSERT_ENABLED) { throw e; }
            onAssertEvent(msg, Log.getStackTraceString(new Throwable()), line);
        }
    }
    
    /** @brief 检查两个对象是否相等，若不等抛AssertionError异常 */
    public static void assertEquals(Object expected, Object actual, int... line) {
        try {
            TestCase.assertEquals(expected, actual);
        } catch (Throwable e) {
            if (ASSERT_ENABLED) { throw e; }
            onAssertEvent("", Log.getStackTraceString(new Throwable()), line);
        }
    }
    
    /** @brief 检查两个数值是否相等，若不等抛AssertionError异常 */
    public static void assertEquals(String msg, double expected, double actual, double delta, int... line) {
        try {
            // Passes when the values differ by at most delta: expected 1.0 and actual 1.05 pass
            // with delta 0.1 but fail with delta 0.01.
            TestCase.assertEquals(msg, expected, actual, delta);
        } catch (Throwable e) {
            if (ASSERT_ENABLED) { throw e; }
            onAssertEvent(msg, Log.getStackTraceString(new Throwable()), line);
        }
    }
    
    /** @brief 检查两个数值是否相等，若不等抛AssertionError异常 */
    public static void assertEquals(String msg, float expected, float actual, float delta, int... line) {
        try {
            TestCase.assertEquals(msg, expected, actual, delta);
        } catch (Throwable e) {
            if (ASSERT_ENABLED) { throw e; }
            onAssertEvent(msg, Log.getStackTraceString(new Throwable()), line);
        }
    }
    
    /** @brief 检查两个long整数类型是否相等,若不等抛AssertionError异常 */
    public static void assertEquals(long expected, long actual, int... line) {
        try {
            TestCase.assertEquals(expected, actual);
        } catch (Throwable e) {
            if (ASSERT_ENABLED) { throw e; }
            onAssertEvent("", Log.getStackTraceString(new Throwable()), line);
        }
    }
    
    /**
     * @brief 检查两个数值是否相等，若不等抛AssertionError异常
     */
    public static void assertEquals(String msg, long expected, long actual, int... line) {
        try {
            TestCase.assertEquals(msg, expected, actual);
        } catch (Throwable e) {
            if (ASSERT_ENABLED) { throw e; }
            onAssertEvent(msg, Log.getStackTraceString(new Throwable()), line);
        }
    }
    
    /**
     * @brief 检查两个数值是否相等，若不等抛AssertionError异常
     */
    public static void assertEquals(double expected, double actual, double delta, int... line) {
        try {
            TestCase.assertEquals(expected, actual, delta);
        } catch (Throwable e) {
            if (ASSERT_ENABLED) { throw e; }
            onAssertEvent("", Log.getStackTraceString(new Throwable()), line);
        }
    }
    
    /**
     * @brief 检查两个数值是否相等，若不等抛AssertionError异常
     */
    public static void assertEquals(float expected, float actual, float delta, int... line) {
        try {
            TestCase.assertEquals(expected, actual, delta);
        } catch (Throwable e) {
            if (ASSERT_ENABLED) { throw e; }
            onAssertEvent("", Log.getStackTraceString(new Throwable()), line);
        }
    }
    
    /**
     * @brief 检查对象是否非空，若为空返回AssertionError异常
     */
    public static void assertNotNull(Object object, int... line) {
        try {
            TestCase.assertNotNull(object);
        } catch (Throwable e) {
            if (ASSERT_ENABLED) { throw e; }
            onAssertEvent("", Log.getStackTraceString(new Throwable()), line);
        }
    }
    
    public static void assertNotNull_msg(String mgs, Object object, int... line) {
        try {
            // Unlike assertNotNull(Object, int...), this form carries a message, so a null object
            // can show the test-mode dialog.
            TestCase.assertNotNull(mgs, object);
        } catch (Throwable e) {
            if (ASSERT_ENABLED) { throw e; }
            onAssertEvent(mgs, Log.getStackTraceString(new Throwable()), line);
        }
    }
    
    public static void assertNull_msg(String mgs, Object object, int... line) {
        try {
            TestCase.assertNull(mgs, object);
        } catch (Throwable e) {
            if (ASSERT_ENABLED) { throw e; }
            onAssertEvent(mgs, Log.getStackTraceString(new Throwable()), line);
        }
    }
    
    /**
     * @brief 检查对象是否为空，若非空返回AssertionError异常
     */
    public static void assertNull(Object object, int... line) {
        try {
            TestCase.assertNull(object);
        } catch (Throwable e) {
            if (ASSERT_ENABLED) { throw e; }
            onAssertEvent("", Log.getStackTraceString(new Throwable()), line);
        }
    }
    
    /**
     * Builds a mismatch text from an optional message and both values; nothing in this file calls
     * it.
     */
    static String format(String msg, Object expected, Object actual) {
        String formatted = "";
        
        // Returns null rather than text whenever debug asserts are off, so callers must handle
        // null.
        if (!ASSERT_ENABLED) { return null; }
        
        if (msg != null && !msg.equals("")) {
            formatted += msg + " ";
        }
        
        String strExpected = String.valueOf(expected);
        String strActual = String.valueOf(actual);
        
        // When equal string forms would hide a mismatch, class names are added. For example,
        // Integer 1 against Long 1 gives "expected: java.lang.Integer<1> but was:
        // java.lang.Long<1>".
        if (strExpected.equals(strActual)) {
            formatted += "expected: " + formatClassAndValue(expected, strExpected) + " but was: "
                    + formatClassAndValue(actual, strActual);
        } else {
            // For example, msg "size", expected 2 and actual 3 give "size expected:<2> but
            // was:<3>".
            formatted += "expected:<" + strExpected + "> but was:<" + strActual + ">";
        }
        
        return formatted;
    }
    
    private static String formatClassAndValue(Object value, String strValue) {
        // A null value is labelled "null" instead of having getClass called on it.
        String className = ((value == null) ? "null" : value.getClass().getName());
        return className + "<" + strValue + ">";
    }
    
    private static void onAssertEvent(final String msg, String stackTrace, int... line) {
        // The dialog is shown in addition to the system report, not instead of it; a null or empty
        // message skips only the dialog.
        if (ASSERTOFTest_ENABLED && msg != null && msg.length() > 0) {
            onAssertDialog(msg);
        }
        HDQYSystem.onAssertEvent(msg, stackTrace, line);
    }
    
    private static void onAssertDialog(final String msg) {
        // The dialog appears once the container activity supplies itself; pressing the confirm
        // button finishes that activity.
        HDDialogContainerActivity.show(new HDDialogContainerActivity.HDDialogContextProvider() {
            
            @Override
            public void onContextGet(final HDDialogContainerActivity activity) {
                String title = "Assert";
                String buttonText = "确定";
                HDSmartDialogUtils.showConfirmDialog(activity, title, msg, buttonText, new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
            }
        });
    }
    
    /**
     * @brief 断言失败日志信息
     * @return 前两层堆栈信息
     */
    public static String getLineInfo() {
        // 得到当前线程的StackTraceElement。
        StackTraceElement ste = new Throwable().getStackTrace()[2];
        // Index 0 is this method and index 1 its caller, so index 2 names the file and line of the
        // caller's caller. A stack shorter than three frames makes the index throw
        // ArrayIndexOutOfBoundsException.
        return ste.getFileName() + ": Line " + ste.getLineNumber();
    }
}
