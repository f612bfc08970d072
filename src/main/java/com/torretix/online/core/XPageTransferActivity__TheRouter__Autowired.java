/*
 * What TheRouter's annotation processor generates for the @Autowired field of
 * XPageTransferActivity (the processor doesn't run in this Maven build): each of the router's
 * parsers is asked for the value under the field's key (the intent extra "pageName").
 */
package com.torretix.online.core;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class XPageTransferActivity__TheRouter__Autowired {
    public static void autowiredInject(Object obj) {
        if (obj instanceof XPageTransferActivity) {
            XPageTransferActivity target = (XPageTransferActivity) obj;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                String value = parser.parse("java.lang.String", target, new AutowiredItem("java.lang.String", "pageName", 0, "",
                        "com.torretix.online.core.XPageTransferActivity", "pageName", false, "No desc."));
                if (value != null) {
                    target.pageName = value;
                    break;
                }
            }
        }
    }
}
