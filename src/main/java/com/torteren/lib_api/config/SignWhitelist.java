package com.torteren.lib_api.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Request paths (without leading "/") that RequestDataEncryptInterceptor sends unsigned and
 * unencrypted: the multipart uploads, whose bodies are files, not JSON.
 */
public final class SignWhitelist {

    public static final Set<String> WHITELIST = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "api/topic/Add",
            "api/topic/uploadFile",
            "api/member/UploadPhoto",
            "api/feedback/Add",
            "api/accountIndividual/UploadFile",
            "api/fundorder/Add")));

    private SignWhitelist() {
    }
}
