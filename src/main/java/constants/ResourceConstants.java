/*
 * Two static int fields that start at zero and are not final.
 */
package constants;

/** 常量：仅被读取，不参与逻辑 */
public final class ResourceConstants {
    public static int level, value;
}
