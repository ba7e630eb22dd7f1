/*
 * Empty interface with no members; it declares nothing to implement.
 */
package com.pelrerix.service;

public interface BaseService {

}
