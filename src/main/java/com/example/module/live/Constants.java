/*
 * Holds the two endpoint URLs that LiveDataSource posts to, one for live lists and one for
 * watch-permission checks.
 */
package com.example.module.live;

public interface Constants {
    String GETWEBINARLIST = "https://learning.example/api/AppLiveTelecast/GetWebInarList";
    String CHECKCANWATCHBYLIVEID = "https://learning.example/api/AppLiveTelecast/CheckCanWatchByLiveId";
}
