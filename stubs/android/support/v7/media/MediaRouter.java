/*
 * Stand-in for android.support.v7.media.MediaRouter (mediarouter-v7, not served): only the route
 * type that the cast callbacks name. The Chromecast feature is switched off, so no route is found.
 */
package android.support.v7.media;

public class MediaRouter {

	public static class RouteInfo {

		private final String mName;

		public RouteInfo(String name) {
			mName = name;
		}

		public String getName() {
			return mName;
		}
	}
}
