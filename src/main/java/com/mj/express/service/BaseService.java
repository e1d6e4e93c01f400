/*
 * Empty common superclass that the service classes extend.
 */
package com.mj.express.service;

public class BaseService {
}
