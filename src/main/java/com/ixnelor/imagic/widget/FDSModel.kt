/*
 * Mutable floor, station and door indices, each defaulting to -1.
 */
package com.ixnelor.imagic.widget

data class FDSModel(var floorIndex: Int = -1, var stationIndex: Int = -1, var doorIndex: Int = -1)
