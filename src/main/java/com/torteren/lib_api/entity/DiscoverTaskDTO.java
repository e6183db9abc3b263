package com.torteren.lib_api.entity;

/**
 * Payload of the app-client service that returns it; no caller reads its fields yet.
 */
public class DiscoverTaskDTO {
}
