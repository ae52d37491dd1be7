/*
 * Exposes a Router; the filter fragment gets it by casting its activity.
 */
package com.zalranix.android.ui.common;

import ru.terrakok.cicerone.Router;

public interface RouterProvider {
    Router getRouter();
}
