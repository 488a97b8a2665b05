/*
 * Collects the param children of a params element in document order and renders them as one
 * string.
 */
package oracle.iam.upgrade.metadata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.*;

/** Part of the binding of UpgradeMetadata.xml (see UpgradeMetadata). */
@XmlAccessorType(XmlAccessType.FIELD)
public class Params {

	private List<Param> param = new ArrayList<Param>();

	public List<Param> getParam() {
		return param;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Joins each pair as name=value followed by a semicolon. For example, params a=1 and b=2
		// give "a=1;b=2;", an empty list gives "", and a null name or value prints as null.
		for (Param p : param) {
			sb.append(p.getParamName()).append("=").append(p.getParamValue()).append(";");
		}
		return sb.toString();
	}
}
