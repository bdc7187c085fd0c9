/*
 * A named ArrayList type holding PointHolder entries, with no extra behavior.
 */
package com.syrirel.adlingu;

import java.util.ArrayList;

public class AdItemList extends ArrayList<PointHolder> {
}
