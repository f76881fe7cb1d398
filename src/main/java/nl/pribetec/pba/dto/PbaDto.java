package nl.pribetec.pba.dto;

import java.io.Serializable;

/**
 * All the DTO's that can exchange in the PBA protocol.
 * Note that DTO's should be serializable.
 */
public interface PbaDto extends Serializable {
}
