// Stand-in of the host framework: the kinds of request that a session handles.
package com.obvezo.framework.common.session;

public enum SessionCallbackType { invoke_native_help }
