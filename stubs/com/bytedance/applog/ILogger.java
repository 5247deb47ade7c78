// Stand-in for TouTiao's AppLog SDK (not served by any registry here): the logger that
// InitConfig.setLogger takes.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
