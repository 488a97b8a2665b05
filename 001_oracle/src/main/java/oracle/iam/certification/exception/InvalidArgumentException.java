package oracle.iam.certification.exception;

import java.io.Serializable;

/** This class represents the exception that occurs when an
 * input argument is invalid.
 */
public class InvalidArgumentException
extends CertificationRuntimeException
implements Serializable  {

	/**
	 * Fixed serialization id; changing it stops instances written earlier from deserializing.
	 */
	private static final long serialVersionUID = -5905282034372684950L;

	/** Constructor
	 * @param errorCode    cannot be empty.
	 * @param errorData
	 */
	public InvalidArgumentException(String errorCode, String[] errorData) {
		// Code and data are handed to CertificationRuntimeException unchanged.
		super(errorCode, errorData);
	}
}
