// Stand-in for the layaair engine's ExportJavaFunction: hands a value back to the script by printing it.
package layaair.game.browser;

public class ExportJavaFunction {
    /**
     * This stub only prints the value; LayaAir's version delivers it to the script's callback.
     */
    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        System.out.println("CallBackToJS " + method + " " + value);
    }
}
