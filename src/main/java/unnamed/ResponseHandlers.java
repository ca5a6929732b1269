/*
 * Declares a nested callback that receives a result code string and a completion signal.
 */
package unnamed;

public abstract interface ResponseHandlers {
	
	public static interface ResultCallback {
		void onResult(String code);
		void onComplete();
	}
}
