/*
 * Declares an empty class with no members.
 */
package com.velvivel.camctrl.dataclass;

public class CameraModel_UM565 {
}
