/*
 * Converts an Article to and from an Android Parcel through the Parceler runtime. write emits
 * every field in a fixed order and read consumes them in exactly that order, so the two must
 * always change together. One IdentityCollection is shared across a whole write or read pass. An
 * article reached twice, for example through relatedArticles, is therefore sent in full once and
 * afterwards only as its integer key. The same map is handed to the nested Comment, LinkInfo and
 * User wrappers, so all objects in one parcel share one key numbering.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Article$$Parcelable
    implements Parcelable, ParcelWrapper<Article> {

  /**
   * Set only by the constructor; writeToParcel serialises it and getParcel hands it back.
   */
  private Article wrappedArticle;

  public Article$$Parcelable(Article article) {
    wrappedArticle = article;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh identity map per top-level write means back-references are only shared within this
    // one parcel.
    write(wrappedArticle, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes either a back-reference or a full record that starts with the new key from put and then
   * lists every field in the order read expects.
   */
  public static void write(Article article, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an article not yet written in this pass; any other value means only its
    // key is emitted, which also stops cycles such as an article listed among its own related
    // articles.
    int identity = identityMap.getKey(article);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(article));
      parcel.writeString(article.summary);
      // A null list is written as length -1 so read can restore null instead of an empty list; an
      // empty list writes 0 and no elements.
      if (article.comments == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(article.comments.size());
        for (com.melvidor.care.db.model.util.Comment comment$$1 : article.comments) {
          com.melvidor.care.db.model.util.Comment$$Parcelable.write(comment$$1, parcel, flags, identityMap);
        }
      }
      parcel.writeString(article.shortUrl);
      parcel.writeInt(article.isLiked ? 1 : 0);
      parcel.writeInt(article.likesCount);
      parcel.writeInt(article.readingTime);
      parcel.writeInt(article.featureImageWidth);
      parcel.writeInt(article.featureImageHeight);
      if (article.relatedArticles == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(article.relatedArticles.size());
        for (Article article$$1 : article.relatedArticles) {
          // Related articles recurse with the same identity map, so an article already written
          // here becomes a single key.
          Article$$Parcelable.write(article$$1, parcel, flags, identityMap);
        }
      }
      parcel.writeInt(article.commentsCount);
      parcel.writeInt(article.isThreadClosed ? 1 : 0);
      parcel.writeInt(article.isUserCreated ? 1 : 0);
      parcel.writeInt(article.totalViews);
      parcel.writeInt(article.showComments ? 1 : 0);
      parcel.writeString(article.status);
      // Nested objects go through their own wrappers but the same identity map, keeping one
      // numbering for the whole parcel.
      com.melvidor.care.db.model.LinkInfo$$Parcelable.write(article.linkInfo, parcel, flags, identityMap);
      parcel.writeInt(article.isBookmarked ? 1 : 0);
      // Dates go through Java serialization rather than being written as a plain long.
      parcel.writeSerializable(article.publishedAt);
      com.melvidor.care.db.model.User$$Parcelable.write(article.author, parcel, flags, identityMap);
      if (article.topics == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(article.topics.size());
        for (String s : article.topics) {
          parcel.writeString(s);
        }
      }
      parcel.writeString(article.language);
      parcel.writeString(article.type);
      parcel.writeString(article.title);
      parcel.writeString(article.body);
      parcel.writeString(article.authorId);
      parcel.writeString(article.thumbImage);
      if (article.bodyMatches == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(article.bodyMatches.size());
        for (Integer integer : article.bodyMatches) {
          // Each element gets a marker: -1 for null, or 1 followed by the value, so the list [5,
          // null] is written as 2, 1, 5, -1.
          if (integer == null) {
            parcel.writeInt(-1);
          } else {
            parcel.writeInt(1);
            parcel.writeInt(integer);
          }
        }
      }
      if (article.titleMatches == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(article.titleMatches.size());
        for (Integer integer : article.titleMatches) {
          if (integer == null) {
            parcel.writeInt(-1);
          } else {
            parcel.writeInt(1);
            parcel.writeInt(integer);
          }
        }
      }
      parcel.writeString(article.featureImage);
      parcel.writeSerializable(article.createdAt);
      // Same marker scheme for the boxed id: -1 for null, otherwise 1 followed by the long.
      if (article.local_id == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(article.local_id);
      }
      parcel.writeString(article.remote_id);
      parcel.writeSerializable(article.updatedAt);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Article getParcel() {
    return wrappedArticle;
  }

  /**
   * Android calls createFromParcel to rebuild the wrapper, starting a new identity map so keys
   * from one parcel never mix with another.
   */
  public static final Parcelable.Creator<Article$$Parcelable> CREATOR = new Creator<Article$$Parcelable>() {
    @Override
    public Article$$Parcelable createFromParcel(Parcel parcel) {
      return new Article$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Article$$Parcelable[] newArray(int size) {
      return new Article$$Parcelable[size];
    }
  };

  /**
   * Reads one record in the exact order write produced it, returning either a fresh Article or an
   * instance already built earlier in this pass.
   */
  public static Article read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key already in the map is a back-reference to an article read earlier; the exception is
    // raised when the key is still only reserved and has no finished object.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Article) identityMap.get(identity);
    } else {
      // The empty Article is registered before its fields are read, so a nested record that refers
      // back to it, such as a related article pointing to this one, resolves to this same
      // instance.
      int identity$$1 = identityMap.reserve();
      Article article = new Article();
      identityMap.put(identity$$1, article);
      article.summary = parcel.readString();
      // A negative length is the null marker from write; otherwise the list is sized up front and
      // filled with that many records.
      int $i_$length = parcel.readInt();
      ArrayList<com.melvidor.care.db.model.util.Comment> comments = $i_$length < 0
          ? null
          : new ArrayList<com.melvidor.care.db.model.util.Comment>($i_$length);
      int $i_$_$length$$1 = 0;
      if (comments != null) {
        for (; $i_$_$length$$1 < $i_$length; $i_$_$length$$1++) {
          comments.add(com.melvidor.care.db.model.util.Comment$$Parcelable.read(parcel, identityMap));
        }
      }
      article.comments = comments;
      article.shortUrl = parcel.readString();
      article.isLiked = parcel.readInt() == 1;
      article.likesCount = parcel.readInt();
      article.readingTime = parcel.readInt();
      article.featureImageWidth = parcel.readInt();
      article.featureImageHeight = parcel.readInt();
      $i_$length = parcel.readInt();
      ArrayList<Article> relatedArticles = $i_$length < 0
          ? null
          : new ArrayList<Article>($i_$length);
      $i_$_$length$$1 = 0;
      if (relatedArticles != null) {
        for (; $i_$_$length$$1 < $i_$length; $i_$_$length$$1++) {
          relatedArticles.add(Article$$Parcelable.read(parcel, identityMap));
        }
      }
      article.relatedArticles = relatedArticles;
      article.commentsCount = parcel.readInt();
      article.isThreadClosed = parcel.readInt() == 1;
      article.isUserCreated = parcel.readInt() == 1;
      article.totalViews = parcel.readInt();
      article.showComments = parcel.readInt() == 1;
      article.status = parcel.readString();
      article.linkInfo = com.melvidor.care.db.model.LinkInfo$$Parcelable.read(parcel, identityMap);
      article.isBookmarked = parcel.readInt() == 1;
      article.publishedAt = (Date) parcel.readSerializable();
      article.author = com.melvidor.care.db.model.User$$Parcelable.read(parcel, identityMap);
      $i_$length = parcel.readInt();
      ArrayList<String> topics = $i_$length < 0
          ? null
          : new ArrayList<String>($i_$length);
      $i_$_$length$$1 = 0;
      if (topics != null) {
        for (; $i_$_$length$$1 < $i_$length; $i_$_$length$$1++) {
          topics.add(parcel.readString());
        }
      }
      article.topics = topics;
      article.language = parcel.readString();
      article.type = parcel.readString();
      article.title = parcel.readString();
      article.body = parcel.readString();
      article.authorId = parcel.readString();
      article.thumbImage = parcel.readString();
      $i_$length = parcel.readInt();
      ArrayList<Integer> bodyMatches = $i_$length < 0
          ? null
          : new ArrayList<Integer>($i_$length);
      $i_$_$length$$1 = 0;
      if (bodyMatches != null) {
        for (; $i_$_$length$$1 < $i_$length; $i_$_$length$$1++) {
          // The condition reads the marker first; only when it is non-negative is a second int
          // read as the value, matching write's -1 or 1-then-value scheme.
          bodyMatches.add(parcel.readInt() < 0
              ? null
              : parcel.readInt());
        }
      }
      article.bodyMatches = bodyMatches;
      $i_$length = parcel.readInt();
      ArrayList<Integer> titleMatches = $i_$length < 0
          ? null
          : new ArrayList<Integer>($i_$length);
      $i_$_$length$$1 = 0;
      if (titleMatches != null) {
        for (; $i_$_$length$$1 < $i_$length; $i_$_$length$$1++) {
          titleMatches.add(parcel.readInt() < 0
              ? null
              : parcel.readInt());
        }
      }
      article.titleMatches = titleMatches;
      article.featureImage = parcel.readString();
      article.createdAt = (Date) parcel.readSerializable();
      // Same marker order for the long: the flag int comes first, and the long is read only when
      // the flag is non-negative.
      article.local_id = parcel.readInt() < 0 ? null : parcel.readLong();
      article.remote_id = parcel.readString();
      article.updatedAt = (Date) parcel.readSerializable();
      // Also files the finished article under the key read at the start of the record.
      identityMap.put(identity, article);
      return article;
    }
  }
}
