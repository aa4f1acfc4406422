/*
 * Carries a list of fingerprint ids, each wrapped in a one-field object. The accessor names differ
 * from the field names, so a field-based serializer writes fingers and fpid, while a
 * property-based one uses the accessor names.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class DeleteFingerPrintInfoContentReq {

    private List<FingerPrintId> fingers;

    public List<FingerPrintId> getFingerPrintids() {
        return fingers;
    }

    public void setFingerPrintids(List<FingerPrintId> fingers) {
        this.fingers = fingers;
    }

    public static class FingerPrintId {

        private String fpid;

        public String getFingerPrintid() {
            return fpid;
        }

        public void setFingerPrintid(String fpid) {
            this.fpid = fpid;
        }
    }

}
