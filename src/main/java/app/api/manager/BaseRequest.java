/*
 * Abstract ApiCall subtype that only forwards its integer type to ApiCall.
 */
package app.api.manager;

public abstract class BaseRequest extends ApiCall  {
	public BaseRequest(int type) {
		super(type); 
	}
}
