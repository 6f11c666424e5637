package cn.lorrolix.restful.entity;

/**
 * A record of the remote config table; the game reads none of its fields.
 */
public class RemoteConfig {
}
