/*
 * Classifies and routes URLs. Helpers read the scheme and host through Uri.parse and test hosts
 * against the lists from ServerUrls. dispatchUrl tries a fixed chain of link handlers before
 * opening an in-app WebActivity or the browser, and a confirmed callback cuts off most fallbacks.
 * wrapUrlsWithTags marks bare links in text with [url] tags, and buildUrl joins a host, a path and
 * a query.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import android.widget.Toast;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.module.mine.activity.AnnivarsaryWebActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {
  public static final String HTTP_SCHEME = "http";
  public static final String HTTPS_SCHEME = "https";
  public static final String HWOUC_SCHEME = "hwouc";
  public static final String HNOUC_SCHEME = "hnouc";

  public static String getUrl(Context context, String interfaceName) {
    return UrlHelper.buildUrl(context, interfaceName);
  }

  public static final String wrapUrlsWithTags(String contentStr) {
    // Every uppercase "HTTP" in the text is lowercased, inside links or not, so tagged output
    // shows lower-case schemes.
    String inputStr = contentStr.replace("HTTP", "http");
    StringBuffer stringBuffer = new StringBuffer();
    // The host is either dotted labels ending in 2 to 6 letters or a dotted quad, and the path
    // excludes square brackets so it stops before a closing tag.
    Matcher matcher =
        Pattern.compile(
                "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,6})*(/[[a-zA-Z0-9#\\,=\\&%_\\.\\+/-~-]&&[^\\[\\]]]*)?",
                Pattern.CASE_INSENSITIVE)
            .matcher(inputStr);
    // lastEnd marks how much of the input has been copied; the text between matches is appended
    // before each wrapped link.
    int lastEnd = 0;

    while (matcher.find()) {
      int start = matcher.start();
      int end = matcher.end();
      // URLs already inside a tag are copied unchanged
      if (end < inputStr.length()
          && (inputStr.substring(end).startsWith("]")
              || inputStr.substring(end).startsWith("\"]")
              || inputStr.substring(end).startsWith("[/"))) {
        Logger2.debug("url_string_message = " + inputStr.substring(lastEnd, end));
        stringBuffer.append(inputStr.substring(lastEnd, end));
        lastEnd = end;
      } else {
        if (lastEnd < start) {
          stringBuffer.append(inputStr.substring(lastEnd, start));
        }

        stringBuffer.append("[url]");
        Logger2.debug("url_string_message2 = " + inputStr.substring(start, end));
        stringBuffer.append(inputStr.substring(start, end));
        stringBuffer.append("[/url]");
        lastEnd = end;
      }
    }

    // Copies the text after the last link, so input without links comes back unchanged apart from
    // the HTTP lowercasing.
    if (lastEnd < inputStr.length()) {
      stringBuffer.append(inputStr.substring(lastEnd));
    }

    Logger2.debug("url_string_message2 = " + stringBuffer.toString());
    return stringBuffer.toString();
  }

  public static String getHost(String url) {
    String host = null;
    if (!StringUtils.isEmpty(url)) {
      Uri uri = Uri.parse(url);
      if (null != uri) {
        host = uri.getHost();
      }
    }

    return host;
  }

  public static String getHostPart(String url) {
    if (StringUtils.isEmpty(url)) {
      return "";
    } else {
      String host = getHost(url);
      return StringUtils.isEmpty(host) ? "" : url.substring(0, url.indexOf(host) + host.length());
    }
  }

  public static boolean isGifUrl(String url) {
    if (StringUtils.isEmpty(url)) {
      return false;
    } else {
      Matcher matcher = Pattern.compile("\\.([a-z,0-9,A-Z,_,\\+]+)[^a-z,0-9,A-Z,_,\\.,\\+]?").matcher(url);
      int findLength = 0;

      do {
        // find(int) resets the matcher, which undoes the probing find() below, so each pass
        // resumes right after the previous token.
        if (!matcher.find(findLength)) {
          return false;
        }

        String subUrl = matcher.group(1);
        findLength = matcher.end();
        if (!matcher.find() && StringUtils.equalsIgnoreCase(subUrl, "gif")) {
          return true;
        }
      } while (true);
    }
  }

  public static boolean isInWhitelist(String host) {
    if (StringUtils.isEmpty(host)) {
      return false;
    } else {
      // Exact, case-sensitive comparison with the app host list; empty entries are skipped.
      String[] hosts = ServerUrls.getAppHosts().toArray(new String[0]);
      int count = hosts.length;

      for (int index = 0; index < count; ++index) {
        String whiteHost = hosts[index];
        if (!StringUtils.isEmpty(whiteHost) && host.equals(whiteHost)) {
          return true;
        }
      }

      return false;
    }
  }

  public static boolean isWhitelistedUrl(String url) {
    if (StringUtils.isEmpty(url)) {
      return false;
    } else {
      String host = getHost(url);
      return isInWhitelist(host);
    }
  }

  public static boolean isInDomainList(String host) {
    if (StringUtils.isEmpty(host)) {
      return false;
    } else {
      // Case-insensitive; a dotted entry such as ".example.com" does not match the bare
      // "example.com" unless that is listed as well.
      String[] domains = ServerUrls.getWhiteHostList().toArray(new String[0]);
      int count = domains.length;

      for (int index = 0; index < count; ++index) {
        String domain = domains[index];
        if (StringUtils.isEmpty(domain)) {
          continue;
        }

        if (host.equalsIgnoreCase(domain)) {
          return true;
        }

        // entries starting with "." match any subdomain
        if (domain.toLowerCase().startsWith(".")
            && host.toLowerCase().endsWith(domain.toLowerCase())) {
          return true;
        }
      }

      return false;
    }
  }

  public static boolean isInAllowedList(String host) {
    if (StringUtils.isEmpty(host)) {
      return false;
    } else {
      // Exact, case-sensitive match against the self-host list; after that, the third-party login
      // host is also accepted, together with its subdomains.
      String[] hosts = ServerUrls.getSelfHosts().toArray(new String[0]);
      int count = hosts.length;

      for (int index = 0; index < count; ++index) {
        String whiteHost = hosts[index];
        if (StringUtils.isEmpty(whiteHost)) {
          continue;
        }

        if (host.equals(whiteHost)) {
          return true;
        }
      }

      if (isHostOrSubdomain(host, ServerUrls.getThirdLoginHost())) {
        return true;
      } else {
        return false;
      }
    }
  }

  /**
   * A dotted domain matches by suffix only; otherwise "a.b.com" matches "b.com" but "xb.com" does
   * not, because a dot must come before it.
   */
  private static boolean isHostOrSubdomain(String host, String domain) {
    if (StringUtils.isEmpty(domain)) {
      return false;
    }
    if (domain.startsWith(".")) {
      return host.endsWith(domain);
    }
    return host.equals(domain) || host.endsWith("." + domain);
  }

  public static boolean isInternalUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    } else {
      // URLs with the prefix skip the host check; other URLs must be http(s) on the self hosts or
      // the login host.
      String internalPrefix = UrlPrefixes.PREFIX;
      if (!TextUtils.isEmpty(internalPrefix) && url.startsWith(internalPrefix)) {
        return true;
      } else {
        return checkHostAllowed(url, true);
      }
    }
  }

  /**
   * A page of the white domain list (or about:blank): the scripts may set its title.
   */
  public static boolean isTrusted(String url) {
    return checkHostAllowed(url, false);
  }

  /**
   * A page of the app's own hosts (or the internal prefix): the scripts may start a login for it.
   */
  public static boolean canLogin(String url) {
    return isInternalUrl(url);
  }

  public static boolean isHttpUrl(String url) {
    if (StringUtils.isEmpty(url)) {
      return false;
    } else {
      Uri uri = Uri.parse(url);
      if (StringUtils.equalsIgnoreCase(uri.getScheme(), HTTP_SCHEME)) {
        return true;
      } else {
        return StringUtils.equalsIgnoreCase(uri.getScheme(), HTTPS_SCHEME);
      }
    }
  }

  public static boolean isImageUrl(String url) {
    if (!isHttpUrl(url)) {
      return false;
    } else if (StringUtils.isEmpty(url)) {
      return false;
    } else {
      Matcher matcher = Pattern.compile("\\.([a-z,0-9,A-Z,_,\\+]+)[^a-z,0-9,A-Z,_,\\+,\\.]?").matcher(url);
      int findStart = 0;

      String subUrl;
      // only the last extension-like match is checked
      do {
        if (!matcher.find(findStart)) {
          return false;
        }

        subUrl = matcher.group(1);
        // The loop repeats while another token follows or the current one is not an image type; a
        // last non-image token makes the next find fail and return false.
        findStart = matcher.end();
      } while (matcher.find(findStart) || !StringUtils.equalsIgnoreCase(subUrl, "jpg") && !StringUtils.equalsIgnoreCase(subUrl, "downloading") && !StringUtils.equalsIgnoreCase(subUrl, "gif") && !StringUtils.equalsIgnoreCase(subUrl, "jpeg") && !StringUtils.equalsIgnoreCase(subUrl, "bmp") && !StringUtils.equalsIgnoreCase(subUrl, "png"));

      return true;
    }
  }

  public static boolean isSpecialScheme(String url) {
    if (StringUtils.isEmpty(url)) {
      return false;
    } else {
      Uri uri = Uri.parse(url);
      if (StringUtils.equals(uri.getScheme(), HWOUC_SCHEME)) {
        return true;
      } else {
        return StringUtils.equals(uri.getScheme(), HNOUC_SCHEME);
      }
    }
  }

  public static boolean isSpecialUrl(String url) {
    // True when any of the four checks accepts the URL; dispatchUrl sends such links to the
    // browser.
    return isSpecialScheme(url)
        || DeepLinkChecker.isDeepLink(url)
        || HttpUrlChecker.matches(url)
        || WebUrlChecker.matches(url);
  }

  public static boolean isHttp(String url) {
    if (StringUtils.isEmpty(url)) {
      return false;
    } else {
      // URLs with the prefix pass at once; otherwise the white domain list or about:blank decides.
      return url.startsWith(UrlPrefixes.PREFIX) ? true : checkHostAllowed(url, false);
    }
  }

  /**
   * When matchWhiteList is true, the self hosts and the login host are checked; when it is false,
   * the white domain list is checked and "about:blank" is accepted too. Any other URL that is not
   * http(s) is rejected before its host is read.
   */
  public static boolean checkHostAllowed(String url, boolean matchWhiteList) {
    if (StringUtils.isEmpty(url)) {
      return false;
    } else if (!matchWhiteList && StringUtils.equals("about:blank", url)) {
      return true;
    } else if (!isHttpUrl(url)) {
      return false;
    } else {
      String host = getHost(url);
      return matchWhiteList ? isInAllowedList(host) : isInDomainList(host);
    }
  }

  public static boolean isWebPage(String url) {
    // An exported URL is accepted before any other test; after that come the internal prefix, then
    // the white domain list or about:blank.
    checkPrefix: {
      if (!ExporterResolver.isExported(url)) {
        if (StringUtils.isEmpty(url)) {
          return false;
        }

        if (!url.startsWith(UrlPrefixes.PREFIX)) {
          break checkPrefix;
        }
      }

      return true;
    }

    return checkHostAllowed(url, false);
  }

  public static boolean openUrl(Context context, String url, String title) {
    // Opens without confirmation and with no mode, using the app name as the title when none is
    // given.
    return openUrlWithMode(
        context,
        url,
        StringUtils.isEmpty(title) ? context.getString(R.string.fans_app_name) : title,
        false,
        null);
  }

  public static boolean dispatchUrl(Context context, String url, String title, NavigationUtils.NavigationCallback callback) {
    boolean isConfirmed;
    if (null == callback) {
      isConfirmed = false;
    } else {
      isConfirmed = callback.isConfirmed();
    }

    // openMode is read only for a confirmed dispatch; it stays null with no callback or an
    // unconfirmed one.
    OpenMode openMode;
    if (!isConfirmed) {
      openMode = null;
    } else if (null == callback) {
      openMode = OpenMode.DEFAULT;
    } else {
      openMode = callback.getType();
    }

    Logger2.logger.info("url " + url);
    if (TextUtils.isEmpty(url)) {
      return false;
    } else if (!StringUtils.startsWith(url, PortalLinks.WEB_URL) && !StringUtils.startsWith(url, PortalLinks.APP_URL)) {
      if (AppLinkChecker.open(context, url)) {
        return true;
      } else if (DeepLinkChecker.handle(context, url, isConfirmed)) {
        return true;
      } else if (HttpUrlChecker.open(context, url, isConfirmed)) {
        return true;
      } else if (WebUrlChecker.open(context, url, isConfirmed)) {
        return true;
      } else if (AnnivarsaryWebActivity.isAnnivarsaryUrl(url)) {
        context.startActivity(AnnivarsaryWebActivity.createIntentWithInfo(context, false, url));
        return true;
      } else if (SchemeChecker.open(context, url, isConfirmed)) {
        return true;
      } else if (ExporterResolver.resolve(context, url, title, isConfirmed, openMode)) {
        return true;
      } else if (isSpecialUrl(url)) {
        if (openInBrowser(context, url, isConfirmed)) {
          return true;
        } else {
          return null != callback && callback.isHandled();
        }
      } else if (isLocalUrl(url)) {
        // Only http(s) URLs with the internal prefix or on the white domain list open in
        // WebActivity; other http(s) URLs go to the browser when the dispatch is unconfirmed.
        if (isHttp(url)) {
          try {
            if (isConfirmed) {
              // A confirmed dispatch reaches WebActivity only in LIVE_VIDEO_TYPE mode and only for
              // a URL that is not live video; a null mode throws here, and the catch returns
              // false.
              switch (openMode) {
                case LIVE_VIDEO_TYPE:
                  if (ExporterResolver.isLiveVideo(url)) {
                    return false;
                  }
                  break;
                default:
                  return false;
              }
            }

            context.startActivity(WebActivity.createIntent(context, url, title));
            return true;
          } catch (Exception e) {
            return false;
          }
        } else {
          return isConfirmed ? false : openInBrowser(context, url, isConfirmed);
        }
      } else {
        return isConfirmed ? false : openInBrowser(context, url, isConfirmed);
      }
    } else {
      try {
        // Both portal links open APP_URL. When that throws, an unconfirmed dispatch shows a toast
        // and loads WEB_URL in WebActivity instead.
        return NavigationUtils.openUrlWithFlags(context, PortalLinks.APP_URL, isConfirmed, false);
      } catch (Exception e) {
        if (isConfirmed) {
          return false;
        } else {
          // A long toast, shown after five tap timeouts.
          ToastUtils.showBottomResource(R.string.msg_of_un_install_my_honor, Toast.LENGTH_LONG, ViewConfiguration.getTapTimeout() * 5);
          context.startActivity(WebActivity.createIntent(context, PortalLinks.WEB_URL, title));
          return true;
        }
      }
    }
  }

  public static boolean openInBrowser(Context context, String url, boolean isConfirmed) {
    // The last flag is set exactly when the dispatch is not confirmed.
    return NavigationUtils.openUrlWithFlags(context, url, isConfirmed, !isConfirmed);
  }

  public static boolean isLocalUrl(String url) {
    return isHttpUrl(url);
  }

  public static boolean openUrlWithMode(Context context, String url, String title, boolean isConfirmed, OpenMode type) {
    // Wrapping the flag and the mode in a callback means dispatchUrl never gets a null callback on
    // this path.
    return dispatchUrl(context, url, title, new NavigationUtils.DefaultNavigationCallback(isConfirmed, type));
  }

  /**
   * Within dispatchUrl's own switch, only LIVE_VIDEO_TYPE lets a confirmed dispatch open the
   * in-app web page.
   */
  public enum OpenMode {
    DEFAULT,
    LIVE_VIDEO_TYPE,
    SYNC_HONOR_INFO
  }

  public static boolean isUrl(String url) {
    return isHttpUrl(url);
  }

  /** An http(s) link to a forum attachment (an "attachment" path or query). */
  public static boolean isAttachmentUrl(String url) {
    // Matches "attachment" anywhere in the lowercased URL, the host included.
    return isHttpUrl(url) && url.toLowerCase().contains("attachment");
  }

  /**
   * The host (with its scheme) and the path joined by one slash, for example "https://a/" and
   * "/b" give "https://a/b"; the params, when given, are added as the query.
   */
  public static String buildUrl(String host, String path, java.util.Map<String, String> params) {
    // Null parts count as empty, so buildUrl(null, "", null) returns "/".
    String head = host == null ? "" : host;
    String tail = path == null ? "" : path;
    while (head.endsWith("/")) {
      head = head.substring(0, head.length() - 1);
    }
    while (tail.startsWith("/")) {
      tail = tail.substring(1);
    }
    String url = head + "/" + tail;
    if (params == null || params.isEmpty()) {
      return url;
    }
    // Uri.Builder encodes each key and value and appends them after any query already in the path.
    android.net.Uri.Builder builder = android.net.Uri.parse(url).buildUpon();
    for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
      builder.appendQueryParameter(entry.getKey(), entry.getValue());
    }
    return builder.build().toString();
  }
}
