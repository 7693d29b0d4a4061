package utils;

/**
 * Names the class and method of a frame on the caller's stack, for log messages. Depth 0 is the
 * ReflectionUtils method itself and depth 1 its direct caller.
 */
public class ReflectionUtils {

	public static String getClassName(int depth) {
		StackTraceElement frame = getFrame(depth + 1);
		return frame == null ? "unknown" : frame.getClassName();
	}

	public static String getMethodName(int depth) {
		StackTraceElement frame = getFrame(depth + 1);
		return frame == null ? "unknown" : frame.getMethodName();
	}

	/** depth counted from getFrame itself, so 1 is the method that calls it */
	private static StackTraceElement getFrame(int depth) {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		return (depth < 0 || depth >= stack.length) ? null : stack[depth];
	}
}
