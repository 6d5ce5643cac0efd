// Stand-in for React Native's ReactShadowNode, named only in view manager types.
package com.facebook.react.uimanager;

public class ReactShadowNode<T extends ReactShadowNode> {
}
