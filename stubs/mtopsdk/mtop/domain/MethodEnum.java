/* Stand-in for the Mtop gateway SDK: HTTP method of a gateway call. */
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET, POST
}
