/*
 * Stand-in for the platform SDK's app-information interface. FreeSkySdk.getAppInfo hands it out,
 * but nothing in the project reads from it, so it declares nothing.
 */
package com.mellario.freesky;

public interface IFreeSkyAppInfo {
}
