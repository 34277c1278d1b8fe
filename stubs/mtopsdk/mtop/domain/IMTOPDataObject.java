/* Stand-in for the Mtop gateway SDK: marker for the app's request and data objects. */
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
