/* Stand-in for the Mtop gateway SDK: a filter that sees each finished call. */
package mtopsdk.framework.filter;

import mtopsdk.framework.domain.MtopContext;

public interface IAfterFilter {
    String doAfter(MtopContext mtopContext);

    String getName();
}
