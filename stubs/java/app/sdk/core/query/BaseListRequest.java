// Stand-in for the hosted SDK's base of REST queries whose reply is a list.
package app.sdk.core.query;

import java.util.ArrayList;

public abstract class BaseListRequest<T> extends BaseRequest<ArrayList<T>> {
}
