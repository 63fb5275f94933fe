// Stand-in for the account/pay SDK (sign-in and billing can't be had here): a signed pay request.
package com.vivo.unionsdk.open;

import java.util.Map;

public class VivoPayInfo {
    private final Map<String, String> params;
    private final String vivoSignature;

    public VivoPayInfo(Map<String, String> params, String vivoSignature) {
        this.params = params;
        this.vivoSignature = vivoSignature;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getVivoSignature() {
        return vivoSignature;
    }
}
