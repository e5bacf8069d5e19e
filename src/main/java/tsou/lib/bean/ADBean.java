package tsou.lib.bean;

/** An ad: like a channel, an id, a title and a logo. */
public class ADBean extends ChannelBean {
}
