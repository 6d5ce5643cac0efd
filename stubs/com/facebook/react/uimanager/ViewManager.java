// Stand-in for React Native's ViewManager; no package here supplies native views.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C extends ReactShadowNode> {
}
